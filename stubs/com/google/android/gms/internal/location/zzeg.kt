// Stands in for play-services-location's request wrapper of the older API (an AAR).
package com.google.android.gms.internal.location

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.location.LocationRequest

class zzeg(
    @JvmField val request: LocationRequest,
    clients: Any?,
    hideFromAppOps: Boolean,
    forceCoarse: Boolean,
    exemptFromThrottle: Boolean,
    bypass: Boolean,
    @JvmField val maxWaitMillis: Long,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Raw fields with no SafeParcel headers; clients and the four flags are dropped.
        request.writeToParcel(dest, flags)
        dest.writeLong(maxWaitMillis)
    }
}

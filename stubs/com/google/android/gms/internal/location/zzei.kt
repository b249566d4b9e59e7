// Stands in for play-services-location's location-update registration of the older API (an AAR).
package com.google.android.gms.internal.location

import android.os.Parcel
import android.os.Parcelable
import location.ListenerTransport
import location.TransportCallback

class zzei(
    @JvmField val operation: Int,
    @JvmField val request: zzeg,
    pendingIntent: Any?,
    @JvmField val transport: ListenerTransport,
    callbackTransport: Any?,
    @JvmField val callback: TransportCallback,
    @JvmField val listenerId: String,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Raw fields with no SafeParcel headers; pendingIntent and callbackTransport are not
        // written.
        dest.writeInt(operation)
        request.writeToParcel(dest, flags)
        dest.writeStrongBinder(transport)
        dest.writeStrongBinder(callback)
        dest.writeString(listenerId)
    }
}

// Stands in for play-services-location's LocationRequest (an AAR): the priority and interval sent to the location service.
package com.google.android.gms.location

import android.os.Parcel
import android.os.Parcelable

class LocationRequest(@JvmField val priority: Int, @JvmField val intervalMillis: Long) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(priority)
        dest.writeLong(intervalMillis)
    }
}

// Stands in for play-services-location's listener registration sent with the newer API (an AAR).
package com.google.android.gms.internal.location

import android.os.Parcel
import android.os.Parcelable
import location.ListenerTransport

class zzee(
    @JvmField val type: Int,
    @JvmField val previous: ListenerTransport?,
    @JvmField val transport: ListenerTransport,
    pendingIntent: Any?,
    @JvmField val listenerId: String,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(type)
        dest.writeStrongBinder(previous)
        dest.writeStrongBinder(transport)
        dest.writeString(listenerId)
    }
}

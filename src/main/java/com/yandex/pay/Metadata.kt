package com.yandex.pay

import android.os.Parcel
import android.os.Parcelable
import app.parcel.ParcelCreator

/** Merchant metadata passed through a payment as an opaque string. */
data class Metadata(val value: String?) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(value)

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = ParcelCreator(22) as Parcelable.Creator<Metadata>

        /** Writes the 0/1 marker the creators read, then the metadata when there is one. */
        internal fun write(dest: Parcel, metadata: Metadata?, flags: Int) {
            if (metadata == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                metadata.writeToParcel(dest, flags)
            }
        }
    }
}

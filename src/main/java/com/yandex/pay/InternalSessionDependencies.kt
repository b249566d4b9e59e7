/*
 * Carries one nullable string through a Parcel: it writes only that string and uses a shared
 * ParcelCreator built with 21 as its creator.
 */
package com.yandex.pay

import android.os.Parcel
import android.os.Parcelable
import app.parcel.ParcelCreator

/** The session's internal dependencies, passed between screens as one string. */
data class InternalSessionDependencies(val value: String?) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * A null value is written as a null string, not skipped.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(value)

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = ParcelCreator(21) as Parcelable.Creator<InternalSessionDependencies>
    }
}

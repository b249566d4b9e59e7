/*
 * Wraps the session key's string for a Parcel; it writes just that string and reads it back
 * through the ParcelCreator built with 24.
 */
package com.yandex.pay

import android.os.Parcel
import android.os.Parcelable
import app.parcel.ParcelCreator

/** The key that names a payment session. */
data class PaymentSessionKey(val value: String?) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * A null key is written as a null string.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(value)

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = ParcelCreator(24) as Parcelable.Creator<PaymentSessionKey>
    }
}

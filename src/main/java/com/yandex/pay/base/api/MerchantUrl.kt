/*
 * Holds a merchant url string as a separate Parcelable type. MerchantData keeps it as an optional
 * field, and its equality, hash and parcel form all come from the one wrapped string.
 */
package com.yandex.pay.base.api

import android.os.Parcel
import android.os.Parcelable
import valuecreators.ValueParcelCreator

public class MerchantUrl(
    public val value: String,
): Parcelable {
    public override fun describeContents(): Int = 0

    public override fun writeToParcel(dest: Parcel, flags: Int) {
        // No flag is written here, because MerchantData writes the presence marker before it calls
        // this method.
        dest.writeString(value)
    }

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MerchantUrl) return false

        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun toString(): String {
        return "MerchantUrl(value=$value)"
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<MerchantUrl> = ValueParcelCreator(2)
    }
}

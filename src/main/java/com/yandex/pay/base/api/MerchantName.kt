/*
 * Wraps a merchant's display name in its own Parcelable type. Equality and hashing follow the
 * wrapped string, and the parcel form carries nothing but that string.
 */
package com.yandex.pay.base.api

import android.os.Parcel
import android.os.Parcelable
import valuecreators.ValueParcelCreator

public class MerchantName(
    public val value: String,
): Parcelable {
    public override fun describeContents(): Int = 0

    public override fun writeToParcel(dest: Parcel, flags: Int) {
        // A single writeString call is all MerchantData relies on here when it writes the name
        // between the id and the url flag.
        dest.writeString(value)
    }

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MerchantName) return false

        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun toString(): String {
        return "MerchantName(value=$value)"
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<MerchantName> = ValueParcelCreator(1)

    }
}

/*
 * Wraps a merchant identifier string in a Parcelable type, so it cannot be mixed up with other
 * plain strings such as the name or url. Equality, hashing and the parcel form depend only on that
 * string.
 */
package com.yandex.pay.base.api

import android.os.Parcel
import android.os.Parcelable
import valuecreators.ValueParcelCreator

public class MerchantId(
    public val value: String,
): Parcelable {
    public override fun describeContents(): Int = 0

    public override fun writeToParcel(dest: Parcel, flags: Int) {
        // Only the raw string goes into the parcel, with no type tag, so a reader must already
        // know that a MerchantId comes next.
        dest.writeString(value)
    }

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MerchantId) return false

        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun toString(): String {
        return "MerchantId(value=$value)"
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<MerchantId> = ValueParcelCreator(0)
    }
}

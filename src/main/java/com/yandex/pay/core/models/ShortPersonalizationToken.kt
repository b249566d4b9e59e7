/*
 * Wraps a short personalization token string in its own Parcelable type. Equality and hashing use
 * only the string, and the parcel form is that string written alone.
 */
package com.yandex.pay.core.models

import android.os.Parcel
import android.os.Parcelable
import valuecreators.ValueParcelCreator

public class ShortPersonalizationToken(
    public val value: String,
): Parcelable {
    public override fun describeContents(): Int = 0

    public override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(value)
    }

    public override fun equals(other: Any?): Boolean {
        // The is check also returns false for null, so no separate null test is needed before the
        // values are compared.
        return other is ShortPersonalizationToken && value == other.value
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun toString(): String {
        return "ShortPersonalizationToken(value=$value)"
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<ShortPersonalizationToken> = ValueParcelCreator(16)
    }
}

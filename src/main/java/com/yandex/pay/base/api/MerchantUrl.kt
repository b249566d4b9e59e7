package com.yandex.pay.base.api

import android.os.Parcel
import android.os.Parcelable
import valuecreators.ValueParcelCreator

/**
 * With no equals override, two instances are equal only if they are the same object.
 */
public class MerchantUrl(
    public val value: String,
): Parcelable {
    public override fun describeContents(): Int = 0

    public override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(value)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<MerchantUrl> = ValueParcelCreator(2)
    }
}

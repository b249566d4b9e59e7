/*
 * Rebuilds a Failure result from a parcel in written order: the error text, then an int flag,
 * where a nonzero flag means a Metadata follows and zero leaves data null.
 */
package com.yandex.pay

import android.os.Parcel
import android.os.Parcelable

public class FailureResultCreator : Parcelable.Creator<YPayResult.Failure> {
    override fun createFromParcel(parcel: Parcel) =
        YPayResult.Failure(
            errorText = parcel.readString(),
            data = parcel.readInt()
                .takeIf { it != 0 }
                ?.let { Metadata.CREATOR.createFromParcel(parcel) },
        )

    override fun newArray(size: Int): Array<YPayResult.Failure?> = arrayOfNulls(size = size)
}

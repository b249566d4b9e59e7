/*
 * Rebuilds a Success result from a parcel: the OrderId is read first by its own creator, then an
 * int flag whose nonzero value means an order Metadata follows.
 */
package com.yandex.pay

import android.os.Parcel
import android.os.Parcelable

public class SuccessResultCreator : Parcelable.Creator<YPayResult.Success> {
    override fun createFromParcel(parcel: Parcel) =
        YPayResult.Success(
            orderId = OrderId.CREATOR.createFromParcel(parcel),
            orderInfo = parcel.readInt()
                .takeIf { it != 0 }
                ?.let { Metadata.CREATOR.createFromParcel(parcel) },
        )

    override fun newArray(size: Int): Array<YPayResult.Success?> = arrayOfNulls(size = size)
}

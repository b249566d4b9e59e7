/*
 * Rebuilds PaymentUrlFlowData from a parcel in written order: the URL string, then an int flag,
 * where nonzero means a Metadata follows and zero leaves metadata null.
 */
package com.yandex.pay

import android.os.Parcel
import android.os.Parcelable

public class PaymentUrlFlowDataCreator : Parcelable.Creator<PaymentData.PaymentUrlFlowData> {
    override fun createFromParcel(parcel: Parcel) =
        PaymentData.PaymentUrlFlowData(
            url = parcel.readString(),
            metadata = parcel.readInt()
                .takeIf { it != 0 }
                ?.let { Metadata.CREATOR.createFromParcel(parcel) },
        )

    override fun newArray(size: Int): Array<PaymentData.PaymentUrlFlowData?> = arrayOfNulls(size = size)
}

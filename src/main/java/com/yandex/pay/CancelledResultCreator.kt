/*
 * Recreates the Cancelled result from a parcel by reading and discarding one int, then returning
 * the shared singleton.
 */
package com.yandex.pay

import android.os.Parcel
import android.os.Parcelable

public class CancelledResultCreator : Parcelable.Creator<YPayResult.Cancelled> {
    override fun createFromParcel(parcel: Parcel): YPayResult.Cancelled {
        parcel.readInt()
        return YPayResult.Cancelled
    }

    override fun newArray(size: Int): Array<YPayResult.Cancelled?> = arrayOfNulls(size = size)
}

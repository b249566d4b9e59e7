package com.yandex.pay

import android.os.Parcel
import android.os.Parcelable

/**
 * The outcome of one payment, handed back in the "result_key" extra. Each kind writes its fields
 * in the order its creator reads them.
 */
sealed class YPayResult : Parcelable {
    override fun describeContents(): Int = 0

    data class Success(val orderId: OrderId, val orderInfo: Metadata?) : YPayResult() {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            orderId.writeToParcel(dest, flags)
            Metadata.write(dest, orderInfo, flags)
        }

        companion object {
            @JvmField
            val CREATOR = SuccessResultCreator()
        }
    }

    data class Failure(val errorText: String?, val data: Metadata?) : YPayResult() {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(errorText)
            Metadata.write(dest, data, flags)
        }

        companion object {
            @JvmField
            val CREATOR = FailureResultCreator()
        }
    }

    data object Cancelled : YPayResult() {
        // The creator reads one int back and discards it.
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeInt(1)

        @JvmField
        val CREATOR = CancelledResultCreator()
    }
}

package com.yandex.pay

import android.os.Parcel
import android.os.Parcelable

/** What a payment is started with. */
sealed interface PaymentData : Parcelable {

    /** A payment by its payment url, with optional merchant metadata. */
    data class PaymentUrlFlowData(val url: String?, val metadata: Metadata?) : PaymentData {
        /** The payment url as the payment page's builder reads it. */
        val link: String? get() = url

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(url)
            Metadata.write(dest, metadata, flags)
        }

        companion object {
            @JvmField
            val CREATOR = PaymentUrlFlowDataCreator()
        }
    }
}

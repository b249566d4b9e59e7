package com.yandex.pay.base.core.models.config

import android.os.Parcelable
import com.yandex.pay.base.api.MerchantData
import settings.Environment

/** The merchant and environment a payment session runs with. */
interface BaseConfig : Parcelable {
    val merchantData: MerchantData
    val environment: Environment
}

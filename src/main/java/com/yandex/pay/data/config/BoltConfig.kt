/*
 * A parcelable config that pairs merchant data with an environment and writes both fields into a
 * Parcel.
 */
package com.yandex.pay.data.config

import creators.BoltConfigCreator
import android.os.Parcel
import com.yandex.pay.base.api.MerchantData
import com.yandex.pay.base.core.models.config.BaseConfig
import settings.Environment

data class BoltConfig(
    override val merchantData: MerchantData,
    override val environment: Environment
) : BaseConfig {

    companion object {
        @JvmField
        val CREATOR = BoltConfigCreator()
    }

    override fun describeContents(): Int = 0

    /**
     * Merchant data is written first and the environment's name second; BoltConfigCreator must
     * read them back in this order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(merchantData, flags)
        parcel.writeString(environment.name)
    }
}

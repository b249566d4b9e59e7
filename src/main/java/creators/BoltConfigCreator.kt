package creators

import android.os.Parcel
import android.os.Parcelable
import com.yandex.pay.base.api.MerchantData
import com.yandex.pay.data.config.BoltConfig
import settings.Environment

/** Reads what BoltConfig.writeToParcel writes: the merchant data as a parcelable, then the environment's name. */
class BoltConfigCreator : Parcelable.Creator<BoltConfig> {
    @Suppress("DEPRECATION")
    override fun createFromParcel(parcel: Parcel) = BoltConfig(
        parcel.readParcelable<MerchantData>(MerchantData::class.java.classLoader)!!,
        Environment.valueOf(parcel.readString()!!),
    )

    override fun newArray(size: Int): Array<BoltConfig?> = arrayOfNulls(size)
}

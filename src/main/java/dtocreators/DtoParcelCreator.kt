package dtocreators

import android.os.Parcel
import android.os.Parcelable
import com.yandex.pay.core.network.models.api.GatewayDto
import com.yandex.pay.core.network.models.api.GatewayMerchantIdDto

/** One creator for the single-string network DTOs; [kind] 3 reads a GatewayDto, any other a GatewayMerchantIdDto. */
@Suppress("UNCHECKED_CAST")
class DtoParcelCreator<T>(val kind: Int) : Parcelable.Creator<T> {
    override fun createFromParcel(parcel: Parcel): T {
        val value = parcel.readString()!!
        return (if (kind == 3) GatewayDto(value) else GatewayMerchantIdDto(value)) as T
    }

    override fun newArray(size: Int): Array<T?> =
        (if (kind == 3) arrayOfNulls<GatewayDto>(size) else arrayOfNulls<GatewayMerchantIdDto>(size)) as Array<T?>
}

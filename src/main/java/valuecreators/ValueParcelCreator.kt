/*
 * Rebuilds single-string value types from a parcel, choosing the type and its array type by kind
 * in two matching when blocks.
 */
package valuecreators

import android.os.Parcel
import android.os.Parcelable
import com.yandex.pay.base.api.MerchantId
import com.yandex.pay.base.api.MerchantName
import com.yandex.pay.base.api.MerchantUrl
import com.yandex.pay.core.finances.FinancialAmount
import com.yandex.pay.core.models.ShortPersonalizationToken
import java.math.BigDecimal

/**
 * One creator for the single-string value types; [kind] selects the type. Every kind reads the one
 * string its type writes.
 */
@Suppress("UNCHECKED_CAST")
class ValueParcelCreator<T>(val kind: Int) : Parcelable.Creator<T> {
    override fun createFromParcel(parcel: Parcel): T {
        // A null string in the parcel throws NullPointerException here.
        val value = parcel.readString()!!
        return when (kind) {
            0 -> MerchantId(value)
            1 -> MerchantName(value)
            2 -> MerchantUrl(value)
            // Kind 15 parses the text as BigDecimal, and every kind other than 0, 1, 2 and 15
            // becomes a ShortPersonalizationToken.
            15 -> FinancialAmount(BigDecimal(value))
            else -> ShortPersonalizationToken(value)
        } as T
    }

    /**
     * Keeps the same kind mapping so the array's runtime element type matches what
     * createFromParcel returns.
     */
    override fun newArray(size: Int): Array<T?> = when (kind) {
        0 -> arrayOfNulls<MerchantId>(size)
        1 -> arrayOfNulls<MerchantName>(size)
        2 -> arrayOfNulls<MerchantUrl>(size)
        15 -> arrayOfNulls<FinancialAmount>(size)
        else -> arrayOfNulls<ShortPersonalizationToken>(size)
    } as Array<T?>
}

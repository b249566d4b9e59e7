/*
 * Wraps a single payment URL under the key payment_url, encoded by
 * PaymentUrlMetaInfoDtoSerializer.
 */
package redirect

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable(with = PaymentUrlMetaInfoDtoSerializer::class)
internal data class PaymentUrlMetaInfoDto(
    @SerialName("payment_url")
    val paymentUrl: String,
)

/*
 * Carries one payment URL, written under the key payment_url by CreateRedirectIdDtoSerializer.
 */
package redirect

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable(with = CreateRedirectIdDtoSerializer::class)
internal data class CreateRedirectIdDto(
    @SerialName("payment_url")
    val paymentUrl: String,
)

package redirect

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Status of a payment behind a payment url, as the server reports it.
 */
@Serializable
@SerialName("com.yandex.pay.data.network.pay.models.redirect.SimplifiedPaymentStatus")
enum class SimplifiedStatus {
    PENDING,
    SUCCESS,
    ERROR,
    CANCELLED,
}

/*
 * Holds the decoded payment-url meta info; a custom serializer reads it using per-field
 * serializers kept in the companion.
 */
package redirect

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer

/**
 * The payment-url meta info the server answers; the wire keys are set in
 * PaymentUrlMetaInfoResponseDtoSerializer.
 */
@Serializable(with = PaymentUrlMetaInfoResponseDtoSerializer::class)
internal data class PaymentUrlMetaInfoResponseDto(
    val orderToken: String,
    val merchantId: String,
    val fullPaymentUrl: String,
    val simplifiedStatus: SimplifiedStatus,
    val simplifiedCurrentStatus: SimplifiedStatus? = null,
    val returnUrl: String? = null,
) {
    companion object {
        /** Serializers by element index. */
        val typeSerializers: Array<KSerializer<*>> by lazy {
            // One status serializer instance serves both status fields.
            val status = SimplifiedStatus.serializer()
            // The order follows the constructor's six fields, so index i serves field i; returnUrl
            // gets a nullable String serializer.
            arrayOf(String.serializer(), String.serializer(), String.serializer(), status, status, String.serializer().nullable)
        }
    }
}

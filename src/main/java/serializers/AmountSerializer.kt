/*
 * Carries a FinancialAmount through kotlinx.serialization as one string: the BigDecimal text of
 * the amount goes out and is parsed back by the BigDecimal constructor, so 12.50 keeps its scale.
 */
package serializers

import com.yandex.pay.core.finances.FinancialAmount
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import java.math.BigDecimal

/** Writes an amount as its decimal text, the same text its parcel carries. */
object AmountSerializer : KSerializer<FinancialAmount> {
    override val descriptor = PrimitiveSerialDescriptor("FinancialAmount", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: FinancialAmount) = encoder.encodeString(value.amount.toString())

    /**
     * Text that is not a decimal number makes the BigDecimal constructor throw
     * NumberFormatException.
     */
    override fun deserialize(decoder: Decoder) = FinancialAmount(BigDecimal(decoder.decodeString()))
}

/*
 * Converts CreateRedirectIdDto to and from a structure with one required string element.
 * deserialize loops over the element indices the decoder reports and stores index 0 as the payment
 * URL. It rejects a missing field only after the structure is closed. serialize opens a structure,
 * writes that single string at index 0 and closes it.
 */
package redirect

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
internal object CreateRedirectIdDtoSerializer : GeneratedSerializer<CreateRedirectIdDto> {
  /**
   * This element's position, 0, is the literal index used by both deserialize and serialize, so
   * adding or reordering elements means changing both methods.
   */
  override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.yandex.pay.data.network.pay.models.redirect.CreateRedirectIdDto") {
    element("payment_url", String.serializer().descriptor)
  }

  override fun deserialize(decoder: Decoder): CreateRedirectIdDto {
    val serialDesc = descriptor
    val compositeDecoder = decoder.beginStructure(serialDesc)
    var paymentUrl: String? = null
    do {
      when (val elementIndex = compositeDecoder.decodeElementIndex(serialDesc)) {
        CompositeDecoder.DECODE_DONE -> break
        // If the decoder reports index 0 more than once, each later string replaces the earlier
        // one.
        0 -> paymentUrl = compositeDecoder.decodeStringElement(serialDesc, 0)
        else -> throw SerializationException("An unknown field for index $elementIndex")
      }
    } while (true)
    // endStructure runs before the null check, so a missing payment_url is reported only after the
    // whole object has been consumed.
    compositeDecoder.endStructure(serialDesc)
    return CreateRedirectIdDto(
      paymentUrl = paymentUrl ?: throw MissingFieldException("payment_url", serialDesc.serialName),
    )
  }

  override fun serialize(encoder: Encoder, `value`: CreateRedirectIdDto) {
    val serialDesc = descriptor
    val compositeEncoder = encoder.beginStructure(serialDesc)
    compositeEncoder.encodeStringElement(serialDesc, 0, value.paymentUrl)
    compositeEncoder.endStructure(serialDesc)
  }

  /**
   * Lists one String serializer per descriptor element, in the same order as the descriptor.
   */
  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
    String.serializer(),
  )

  /**
   * This is empty because the class takes no type parameters.
   */
  override fun typeParametersSerializers(): Array<KSerializer<*>> = arrayOf(
  )
}

/*
 * Converts PaymentUrlMetaInfoResponseDto to and from a six-element structure: three required
 * strings and a required SimplifiedStatus, followed by two optional nullable elements. The
 * serializers for the two status elements are taken from
 * PaymentUrlMetaInfoResponseDto.typeSerializers at positions 3 and 4, matching their element
 * indices. deserialize fills one local per element, then builds the object, throwing for any
 * required element that never arrived. serialize always writes the four required elements and
 * writes the optional ones only when they are non-null or when the encoder asks for defaults.
 */
package redirect

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.nullable
import kotlinx.serialization.internal.GeneratedSerializer

/**
 * The suppression covers the casts of typeSerializers entries to KSerializer<SimplifiedStatus>,
 * which cannot be checked at run time.
 */
@Suppress("UNCHECKED_CAST")
@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
internal object PaymentUrlMetaInfoResponseDtoSerializer : GeneratedSerializer<PaymentUrlMetaInfoResponseDto> {
  /**
   * Element order defines indices 0 to 5, and deserialize, serialize and childSerializers all
   * address elements by those numbers. isOptional on the last two elements lets the input omit
   * them.
   */
  override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.yandex.pay.data.network.pay.models.redirect.PaymentUrlMetaInfoResponseDto") {
    element("order_token", String.serializer().descriptor)
    element("merchant_id", String.serializer().descriptor)
    element("full_payment_url", String.serializer().descriptor)
    element("simplified_status", PaymentUrlMetaInfoResponseDto.typeSerializers[3].descriptor)
    element("simplified_current_status", PaymentUrlMetaInfoResponseDto.typeSerializers[4].descriptor.nullable, isOptional = true)
    element("return_url", String.serializer().descriptor.nullable, isOptional = true)
  }

  override fun deserialize(decoder: Decoder): PaymentUrlMetaInfoResponseDto {
    val serialDesc = descriptor
    val typeParamsSerializers = PaymentUrlMetaInfoResponseDto.typeSerializers
    val compositeDecoder = decoder.beginStructure(serialDesc)
    // bitMask0 gains one bit per element index decoded, bit n for index n. For example, reading
    // only the four required elements gives 0x0F.
    var bitMask0 = 0
    var orderToken: String? = null
    var merchantId: String? = null
    var fullPaymentUrl: String? = null
    var simplifiedStatus: SimplifiedStatus? = null
    var simplifiedCurrentStatus: SimplifiedStatus? = null
    var returnUrl: String? = null
    do {
      when (val elementIndex = compositeDecoder.decodeElementIndex(serialDesc)) {
        CompositeDecoder.DECODE_DONE -> break
        0 -> {
          orderToken = compositeDecoder.decodeStringElement(serialDesc, 0)
          bitMask0 = bitMask0 or 0x00000001
        }
        1 -> {
          merchantId = compositeDecoder.decodeStringElement(serialDesc, 1)
          bitMask0 = bitMask0 or 0x00000002
        }
        2 -> {
          fullPaymentUrl = compositeDecoder.decodeStringElement(serialDesc, 2)
          bitMask0 = bitMask0 or 0x00000004
        }
        3 -> {
          // Index 3 is the required status. Its serializer is cast because the typeSerializers
          // entries are read as KSerializer<*>.
          simplifiedStatus = compositeDecoder.decodeSerializableElement(serialDesc, 3, typeParamsSerializers[3] as KSerializer<SimplifiedStatus>, simplifiedStatus)
          bitMask0 = bitMask0 or 0x00000008
        }
        4 -> {
          // Index 4 uses the nullable decode call, so an explicit null in the input leaves null
          // just as an absent key does, and bit 0x10 is still set.
          simplifiedCurrentStatus = compositeDecoder.decodeNullableSerializableElement(serialDesc, 4, typeParamsSerializers[4] as KSerializer<SimplifiedStatus>, simplifiedCurrentStatus)
          bitMask0 = bitMask0 or 0x00000010
        }
        5 -> {
          returnUrl = compositeDecoder.decodeNullableSerializableElement(serialDesc, 5, String.serializer(), returnUrl)
          bitMask0 = bitMask0 or 0x00000020
        }
        else -> throw SerializationException("An unknown field for index $elementIndex")
      }
    } while (true)
    compositeDecoder.endStructure(serialDesc)
    // Required elements are read with non-nullable calls, so null here means the key never
    // appeared, and the matching MissingFieldException is thrown. simplifiedCurrentStatus and
    // returnUrl pass through as null when they are absent.
    return PaymentUrlMetaInfoResponseDto(
      orderToken = orderToken ?: throw MissingFieldException("order_token", serialDesc.serialName),
      merchantId = merchantId ?: throw MissingFieldException("merchant_id", serialDesc.serialName),
      fullPaymentUrl = fullPaymentUrl ?: throw MissingFieldException("full_payment_url", serialDesc.serialName),
      simplifiedStatus = simplifiedStatus ?: throw MissingFieldException("simplified_status", serialDesc.serialName),
      simplifiedCurrentStatus = simplifiedCurrentStatus,
      returnUrl = returnUrl,
    )
  }

  override fun serialize(encoder: Encoder, `value`: PaymentUrlMetaInfoResponseDto) {
    val serialDesc = descriptor
    val compositeEncoder = encoder.beginStructure(serialDesc)
    val typeParamsSerializers = PaymentUrlMetaInfoResponseDto.typeSerializers
    compositeEncoder.encodeStringElement(serialDesc, 0, value.orderToken)
    compositeEncoder.encodeStringElement(serialDesc, 1, value.merchantId)
    compositeEncoder.encodeStringElement(serialDesc, 2, value.fullPaymentUrl)
    compositeEncoder.encodeSerializableElement(serialDesc, 3, typeParamsSerializers[3] as KSerializer<SimplifiedStatus>, value.simplifiedStatus)
    // Optional elements are written only when set or when the format encodes defaults
    if(compositeEncoder.shouldEncodeElementDefault(serialDesc, 4) || value.simplifiedCurrentStatus != null) {
      // This line runs with a null value only when the encoder asks for defaults, and that null is
      // handed to the nullable encode call.
      compositeEncoder.encodeNullableSerializableElement(serialDesc, 4, typeParamsSerializers[4] as KSerializer<SimplifiedStatus>, value.simplifiedCurrentStatus)
    }
    // For example, a null returnUrl with an encoder that skips defaults leaves index 5 out.
    // Decoding that output then yields null again through the absent-key path.
    if(compositeEncoder.shouldEncodeElementDefault(serialDesc, 5) || value.returnUrl != null) {
      compositeEncoder.encodeNullableSerializableElement(serialDesc, 5, String.serializer(), value.returnUrl)
    }
    compositeEncoder.endStructure(serialDesc)
  }

  /**
   * Order and nullability mirror the descriptor. Entries 4 and 5 are wrapped with .nullable
   * because those elements accept null, while entry 3 is used as is.
   */
  override fun childSerializers(): Array<KSerializer<*>> {
    val typeParamsSerializers: Array<KSerializer<*>> = PaymentUrlMetaInfoResponseDto.typeSerializers
    return arrayOf(
      String.serializer(),
      String.serializer(),
      String.serializer(),
      typeParamsSerializers[3],
      (typeParamsSerializers[4] as KSerializer<SimplifiedStatus>).nullable,
      String.serializer().nullable,
    )
  }

  override fun typeParametersSerializers(): Array<KSerializer<*>> = arrayOf(
  )
}

/*
 * Checks the JSON wire form of the redirect DTOs with the default Json instance. Properties map to
 * snake_case keys. The null fifth field of the meta response is absent from the encoded text, yet
 * decoding that text gives back an equal object. Decoding text without a required key throws
 * SerializationException.
 */
package redirect

import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class DtoSerializersTest {
    @Test
    fun dtosEncodeAndDecodeTheirWireKeysAndRejectAMissingField() {
        assertEquals("""{"payment_url":"u"}""", Json.encodeToString(CreateRedirectIdDto.serializer(), CreateRedirectIdDto("u")))
        assertEquals(PaymentUrlMetaInfoDto("u"), Json.decodeFromString(PaymentUrlMetaInfoDto.serializer(), """{"payment_url":"u"}"""))
        assertEquals(CreateRedirectIdResponseDto("r"), Json.decodeFromString(CreateRedirectIdResponseDto.serializer(), """{"redirect_id":"r"}"""))

        val meta = PaymentUrlMetaInfoResponseDto("o", "m", "f", SimplifiedStatus.SUCCESS, null, "back")
        val text = Json.encodeToString(PaymentUrlMetaInfoResponseDto.serializer(), meta)
        assertEquals("""{"order_token":"o","merchant_id":"m","full_payment_url":"f","simplified_status":"SUCCESS","return_url":"back"}""", text)
        assertEquals(meta, Json.decodeFromString(PaymentUrlMetaInfoResponseDto.serializer(), text))

        // The text lacks merchant_id, so decoding fails even though every other required key is
        // present; an empty object fails the same way for the redirect-id response.
        assertThrows(SerializationException::class.java) {
            Json.decodeFromString(PaymentUrlMetaInfoResponseDto.serializer(), """{"order_token":"o","full_payment_url":"f","simplified_status":"SUCCESS"}""")
        }
        assertThrows(SerializationException::class.java) { Json.decodeFromString(CreateRedirectIdResponseDto.serializer(), "{}") }
    }
}

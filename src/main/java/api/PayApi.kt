/*
 * Calls the payment server's redirect and token endpoints over OkHttp. Each endpoint method wraps
 * its argument in a request object and passes it, with a matching deserializer, to send. send runs
 * the request through BaseApiClient, reads the body as text and decodes it with the shared
 * Serializer.
 */
package api

import app.payment.CreateExchangeToken
import app.payment.CreateRedirectId
import app.payment.GetPaymentUrlInfoMeta
import app.payment.GetRedirectionConfig
import exchange.WorkDatabaseOwner
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.JsonElement
import net.rentarex.BaseApiClient
import net.rentarex.Serializer
import okhttp3.OkHttpClient
import okhttp3.Response
import redirect.CreateRedirectIdDto
import redirect.CreateRedirectIdResponseDto
import redirect.PaymentUrlMetaInfoDto
import redirect.PaymentUrlMetaInfoResponseDto
import remote.RedirectApi
import remote.RedirectConfigDto
import security.CommonUtils

/**
 * The payment API. [baseUrl] is a setting: the server's address ends with a slash.
 * Each call gives the decoded response, or null when the status or the decoding failed; a failed
 * call throws RequestException.
 */
class PayApi(
    private val baseUrl: String,
    private val serializer: Serializer = Serializer(),
    client: OkHttpClient = OkHttpClient(),
) : BaseApiClient(serializer, client), RedirectApi {

    override fun getBaseUrl(): String = baseUrl

    override suspend fun getRedirectConfig(merchantId: String): RedirectConfigDto? =
        send(GetRedirectionConfig(merchantId), RedirectConfigDto.serializer())

    internal suspend fun createRedirectId(paymentUrl: String): CreateRedirectIdResponseDto? =
        send(CreateRedirectId(CreateRedirectIdDto(paymentUrl)), CreateRedirectIdResponseDto.serializer())

    internal suspend fun getPaymentUrlMetaInfo(paymentUrl: String): PaymentUrlMetaInfoResponseDto? =
        send(GetPaymentUrlInfoMeta(PaymentUrlMetaInfoDto(paymentUrl)), PaymentUrlMetaInfoResponseDto.serializer())

    /**
     * Decoded as a plain JsonElement, so any well-formed JSON body is accepted as it is.
     */
    suspend fun exchangeUserToken(owner: WorkDatabaseOwner): JsonElement? =
        send(CreateExchangeToken(owner, null), JsonElement.serializer())

    private suspend fun <T> send(request: CommonUtils, deserializer: DeserializationStrategy<T>): T? {
        // Anything other than an OkHttp Response coming back from the client yields null without
        // touching a body.
        val response = executeRequest(this, request) as? Response ?: return null
        // use closes the response on every path, including when decoding fails.
        return response.use {
            val text = it.body?.string()
            // The body is read once. A non-2xx status gives null even when text came back, and a
            // decoding exception is caught by runCatching and also becomes null.
            if (!it.isSuccessful || text == null) null else runCatching { serializer.decode(deserializer, text) }.getOrNull()
        }
    }
}

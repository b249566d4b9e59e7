/*
 * Defines request descriptors for payment redirection and exchange-token calls. Each subclasses
 * CommonUtils and supplies a tag, a region path, an HTTP method and a service config. Requests
 * that carry a DTO build their parameters in getParams, which encodes the DTO to a JSON string
 * with kotlinx.serialization and then parses that string back into a JsonElement. Each passes a
 * StackTraceFormatter, or null, to the base constructor.
 */
package app.payment

import config.DefaultServiceConfig
import config.ExchangeServiceConfig
import config.ServiceConfig
import exchange.WorkDatabaseOwner
import network.HttpMethod
import redirect.CreateRedirectIdDto
import redirect.PaymentUrlMetaInfoDto
import security.CommonUtils
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import util.StackTraceFormatter

class GetRedirectionConfig(
    val merchantId: String
) : CommonUtils(StackTraceFormatter(1)) {
    override val tag: String = "get_redirection_config"
    override val region: String = "pay/v1/public/redirections/android"
    override val serviceConfig: ServiceConfig = DefaultServiceConfig
    override val httpMethod: HttpMethod = HttpMethod.GET

    // The merchant is identified by a request header
    override val defaultMap: Map<String, String>
        get() = mapOf("X-Merchant-Id" to merchantId)
}

internal class CreateRedirectId(
    val payload: CreateRedirectIdDto
) : CommonUtils(StackTraceFormatter(3)) {
    override val tag: String = "redirect_id"
    override val httpMethod: HttpMethod = HttpMethod.POST
    override val region: String = "api/v1/orders/by-payment-url/redirect"
    override val serviceConfig: ServiceConfig = DefaultServiceConfig

    override fun getParams(): JsonElement {
        // Encoding to a string and parsing it again turns the typed DTO into the generic
        // JsonElement that getParams must return.
        return Json.parseToJsonElement(Json.encodeToString(CreateRedirectIdDto.serializer(), payload))
    }
}

internal class GetPaymentUrlInfoMeta(
    val payload: PaymentUrlMetaInfoDto
) : CommonUtils(null) {
    override val tag: String = "payment_url_info_meta"
    override val httpMethod: HttpMethod = HttpMethod.GET
    override val region: String = "api/v1/orders/meta/by-payment-url"
    override val serviceConfig: ServiceConfig = DefaultServiceConfig

    override fun getParams(): JsonElement {
        return Json.parseToJsonElement(Json.encodeToString(PaymentUrlMetaInfoDto.serializer(), payload))
    }
}

/**
 * The caller chooses the StackTraceFormatter, which may be null, whereas the other requests here
 * fix theirs in the class.
 */
class CreateExchangeToken(
    val userId: WorkDatabaseOwner,
    stackTraceFormatter: StackTraceFormatter?
) : CommonUtils(stackTraceFormatter) {
    override val tag: String = "exchange-user-token"
    override val region: String = "api/v1/exchange-user-token"
    override val httpMethod: HttpMethod = HttpMethod.POST
    /**
     * Unlike the other requests here, this one uses ExchangeServiceConfig instead of
     * DefaultServiceConfig.
     */
    override val serviceConfig: ServiceConfig = ExchangeServiceConfig

    override fun getParams(): JsonElement {
        return Json.parseToJsonElement(Json.encodeToString(WorkDatabaseOwner.serializer(), userId))
    }
}

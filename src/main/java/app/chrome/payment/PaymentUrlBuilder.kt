/*
 * Builds the payment link that the handler's mode-0 check recognises, and formats host templates
 * per environment. buildPaymentUrl fills the payment template with the session environment's host.
 * It then appends the link, session, client, merchant and fixed contract-version parameters, plus
 * metadata when present.
 */
package app.chrome.payment

import android.net.Uri
import com.yandex.pay.PaymentData
import app.payment2.PaymentEnvironment
import app.payment2.PaymentSession

internal object PaymentUrlBuilder {

    private const val URL_PAYMENT_FORMAT = "https://mobsdk.%s/payment"
    private const val URL_PARAMETER_LINK = "link"
    private const val URL_PARAMETER_SESSION_ID = "sessionId"
    private const val URL_PARAMETER_CLIENT_ID = "clientId"
    private const val URL_PARAMETER_MERCHANT_ID = "merchantId"
    private const val URL_PARAMETER_CONTRACT_VERSION = "contractVersion"
    private const val URL_PARAMETER_METADATA = "metadata"
    private const val CONTRACT_VERSION = "1.0.0"
    private const val URL_HOST_PROD = "applink.pay.yandex.ru"
    private const val URL_HOST_SANDBOX = "applink.sandbox.pay.yandex.ru"

    fun buildPaymentUrl(
        clientId: String,
        data: PaymentData.PaymentUrlFlowData,
        paymentSession: PaymentSession
    ): String = with(receiver = Uri.parse(formatHostUrl(URL_PAYMENT_FORMAT, paymentSession.info.environment)).buildUpon()) {
        appendQueryParameter(URL_PARAMETER_LINK, data.link)
        appendQueryParameter(URL_PARAMETER_SESSION_ID, paymentSession.info.sessionId)
        appendQueryParameter(URL_PARAMETER_CLIENT_ID, clientId)
        appendQueryParameter(URL_PARAMETER_MERCHANT_ID, paymentSession.info.merchant.id)
        appendQueryParameter(URL_PARAMETER_CONTRACT_VERSION, CONTRACT_VERSION)
        // Metadata is optional and left out when absent; it is the only parameter the handler
        // does not check.
        data.metadata?.value?.let { appendQueryParameter(URL_PARAMETER_METADATA, it) }
        build().toString()
    }

    fun formatHostUrl(urlTemplate: String, environment: PaymentEnvironment): String =
        String.format(urlTemplate, getHostByEnvironment(environment))

    /**
     * The when expression has no else, so it covers every PaymentEnvironment, and a new constant
     * must get a host here before the code compiles.
     */
    private fun getHostByEnvironment(environment: PaymentEnvironment): String = when (environment) {
        PaymentEnvironment.PROD -> URL_HOST_PROD
        PaymentEnvironment.SANDBOX -> URL_HOST_SANDBOX
    }
}

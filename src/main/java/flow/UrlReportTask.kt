package flow

import app.payment2.PaymentSession
import kotlinx.coroutines.CoroutineScope
import redirect2.PayIntentStart

/**
 * Reports the start of a payment by its URL: the order token is looked up from the URL's meta info
 * and sent as a pay_intent_start event. A failed lookup sends nothing.
 */
class UrlReportTask(val session: PaymentSession, val paymentUrl: String?, val continuation: Any?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val url = paymentUrl ?: return
        val meta = runCatching { session.payApi.getPaymentUrlMetaInfo(url) }.getOrNull() ?: return
        session.analytics.report(PayIntentStart(meta.orderToken))
    }
}

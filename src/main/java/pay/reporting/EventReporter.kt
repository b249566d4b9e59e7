/*
 * Builds parameter maps for analytics events and sends each event to the metrica reporter. Events
 * that are RumEvent are also reported to RUM on the default scope. Merchant and app values are
 * fixed at construction, while the session id and time are read for each event.
 */
package pay.reporting

import android.content.Context
import analytics.MetricaReporterProvider
import app.rum.RumReporter
import com.yandex.pay.base.api.MerchantData
import coroutines.sync.SessionId
import io.appmetrica.analytics.IReporter
import kotlinx.coroutines.launch
import security.ClientSettings
import coroutines.CoroutineScopes

/**
 * Отправляет события в AppMetrica и RUM.
 */
public class EventReporter(
    context: Context,
    merchantData: MerchantData,
    private val metricaReporter: MetricaReporterProvider,
    private val sessionId: SessionId,
    private val rumReporter: RumReporter,
    private val scopes: CoroutineScopes
) {

    /**
     * Computed once per reporter instance.
     */
    private val commonParams: Map<String, String> = mapOf(
        "pay_version" to "2.9.0",
        "host_app" to context.applicationInfo.packageName,
    )

    /**
     * merchant_url is added only when merchantData.url is non-null; all three values are read once
     * at construction.
     */
    private val baseParams: Map<String, String> = mutableMapOf<String, String>().also {
        it["merchant_id"] = merchantData.id.value
        it["merchant_name"] = merchantData.name.value
        merchantData.url?.let { url -> it["merchant_url"] = url.value }
    }

    public fun reportEvent(event: ClientSettings) {
        val params = mutableMapOf<String, String>().also {
            it.putAll(baseParams)
            // Later puts win: common params override base ones, and event params override
            // everything in finalParams, including session_id and time.
            it.putAll(commonParams)
            it["session_id"] = sessionId.raw
            it["time"] = System.currentTimeMillis().toString()
        }

        val finalParams = buildMap {
            putAll(params)
            putAll(event.params)
        }
        val reporter: IReporter = metricaReporter.value
        reporter.reportEvent(event.method, finalParams)

        // RUM gets only the merchant params plus is_internal "false" and the session id, without
        // event params or time. The report runs in a launched coroutine, so reportEvent returns
        // before it finishes.
        if (event is RumEvent) {
            val internalParams = buildMap {
                putAll(baseParams)
                put("is_internal", false.toString())
                put("session_id", sessionId.raw)
            }
            scopes.default().launch {
                rumReporter.report(event, internalParams)
            }
        }
    }
}

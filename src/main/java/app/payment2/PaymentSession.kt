package app.payment2

import analytics.MetricaReporterProvider
import android.os.Bundle
import api.PayApi
import app.handlers.Scopes
import com.yandex.pay.PaymentData
import provider.ValueSource
import redirect.config.RedirectionConfig
import security.ClientSettings
import storage.StorageFactory
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * One payment session: its id, the merchant's redirection settings, its scopes and API, its
 * analytics, and the component the payment flow takes its parts from.
 */
class PaymentSession(
    val id: String,
    val settings: Settings,
    val scopes: Scopes,
    val payApi: PayApi,
    reporterSource: MetricaReporterProvider,
    baseParams: Map<String, Any?> = emptyMap(),
    storageFactory: StorageFactory? = null,
    val info: Info = Info(PaymentEnvironment.PROD, id, PaymentSessionInfo.FlowParams("")),
    private val extras: Bundle = Bundle(),
) {
    class Settings(var redirectionConfig: RedirectionConfig?)

    /** What a payment URL is built with: the environment, the session id and the merchant. */
    class Info(val environment: PaymentEnvironment, val sessionId: String, val merchant: PaymentSessionInfo.FlowParams)

    /** Null until the session is ready to pay; then its settings. */
    val readySignal = MutableStateFlow<Any?>(null)

    /** Builds the extras a payment screen is started with. */
    fun interface IntentFactory {
        fun create(data: PaymentData.PaymentUrlFlowData, extras: Map<String, String>): Bundle
    }

    class Component(
        val sessionProvider: ValueSource<PaymentSession>,
        val storageFactoryRef: Lazy<StorageFactory?>,
        val intentFactory: ValueSource<IntentFactory>,
    )

    /** Reports events with the session's parameters to the analytics reporter. */
    class Analytics(
        val session: PaymentSession,
        val reporterSource: MetricaReporterProvider,
        val baseParams: Map<String, Any?>,
        val extraParams: Map<String, Any?>,
    ) {
        fun report(event: ClientSettings) {
            val params = baseParams + extraParams + ("session_id" to session.id) + event.params
            reporterSource.value.reportEvent(event.method, params)
        }
    }

    val component = Component(
        { this },
        lazyOf(storageFactory),
        { IntentFactory { _, extras -> Bundle(this.extras).apply { extras.forEach { (k, v) -> putString(k, v) } } } },
    )

    val analytics = Analytics(this, reporterSource, baseParams, emptyMap())
}

/*
 * Assembles the dependencies a payment screen's view model needs. createSession reuses the
 * PaymentSession stored in ComponentHolder under the key's value, or opens one through PaySdk. It
 * then builds an EventReporter around that session and wraps both in Session.Dependencies, which
 * later makes a PaymentViewModel from a SavedStateHandle.
 */
package app.session

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import app.analytics.LazyReporter
import app.chrome.payment.PaymentViewModel
import app.core2.CompositeHandler
import app.di.ComponentHolder
import app.payment.polling.PaymentUrlRepository
import app.payment.polling.RedirectPollingSource
import app.payment2.PaymentSession
import app.rum.RumReporter
import app.rum.RumUploader
import com.yandex.pay.InternalSessionDependencies
import com.yandex.pay.PaySdk
import com.yandex.pay.PaymentSessionKey
import com.yandex.pay.base.core.models.config.BaseConfig
import config.EndpointConfig
import coroutines.sync.SessionId
import pay.reporting.EventReporter
import provider.ValueSource
import providers.InstanceProvider
import settings.SessionSettings

/** Opens the session a payment screen works in: the one the SDK opened for the key, or a new one. */
class SessionFactory(private val context: Context, private val holder: ComponentHolder) {
    fun createSession(key: PaymentSessionKey, config: BaseConfig, dependencies: InternalSessionDependencies): Session {
        // The sessions map is read under its own lock. The fallback open runs outside that lock,
        // and its result is not stored in the map here.
        val payment = synchronized(holder.sessions) { holder.sessions[key.value] } ?: PaySdk.openSession(context, config, key)
        // The SDK's session id: the dependencies' value, else one made for this app.
        val settings = SessionSettings(SessionSettings.Configuration(SessionSettings.Application(context.packageName)))
        // The CompositeHandler result is cast to SessionId; any other value throws
        // ClassCastException.
        val sessionId = CompositeHandler(InstanceProvider(dependencies), ValueSource { settings }).get() as SessionId
        val reporter = EventReporter(
            context, config.merchantData, LazyReporter(context), sessionId,
            RumReporter(EndpointConfig(PaySdk.apiUrl()), RumUploader()), payment.scopes,
        )
        return Session(Session.Dependencies(payment, reporter))
    }

    class Session(val dependencies: Dependencies) {
        class Dependencies(private val session: PaymentSession, private val reporter: EventReporter) {
            /**
             * The polling source and the URL repository both talk to the same session's PayApi.
             */
            internal fun paymentViewModel(handle: SavedStateHandle) =
                PaymentViewModel(handle, RedirectPollingSource(session.payApi), PaymentUrlRepository(session.payApi), reporter)
        }
    }
}

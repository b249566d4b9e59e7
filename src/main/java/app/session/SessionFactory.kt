package app.session

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import app.analytics.LazyReporter
import app.chrome.payment.PaymentViewModel
import app.di.ComponentHolder
import app.payment.polling.PaymentUrlRepository
import app.payment.polling.RedirectPollingSource
import app.payment2.PaymentSession
import app.rum.RumReporter
import app.rum.RumUploader
import com.yandex.pay.InternalSessionDependencies
import com.yandex.pay.PaymentSessionKey
import com.yandex.pay.base.core.models.config.BaseConfig
import config.EndpointConfig
import coroutines.sync.SessionId
import pay.reporting.EventReporter

/** Opens the session a payment screen works in: the one the SDK opened for the key, or a new one. */
class SessionFactory(private val context: Context, private val holder: ComponentHolder) {
    fun createSession(key: PaymentSessionKey, config: BaseConfig, dependencies: InternalSessionDependencies): Session {
        val payment = synchronized(holder.sessions) { holder.sessions[key.value] } ?: Y7.s_2.a(context, config, key)
        val reporter = EventReporter(
            context, config.merchantData, LazyReporter(context), SessionId(dependencies.value ?: ""),
            RumReporter(EndpointConfig(Y7.s_2.apiUrl()), RumUploader()), payment.scopes,
        )
        return Session(Session.Dependencies(payment, reporter))
    }

    class Session(val dependencies: Dependencies) {
        class Dependencies(private val session: PaymentSession, private val reporter: EventReporter) {
            internal fun paymentViewModel(handle: SavedStateHandle) =
                PaymentViewModel(handle, RedirectPollingSource(session.payApi), PaymentUrlRepository(session.payApi), reporter)
        }
    }
}

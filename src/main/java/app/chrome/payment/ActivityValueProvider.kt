/*
 * Yields a value for the payment activity when invoked: either the Environment named in its intent
 * or a PaymentViewModel for the session the intent carries, chosen by the kind given at
 * construction. The session path reads three parcelable extras, builds a session and takes the
 * view model from the activity's store.
 */
package app.chrome.payment

import com.yandex.pay.InternalSessionDependencies
import com.yandex.pay.PaymentSessionKey
import com.yandex.pay.base.core.models.config.BaseConfig
import com.yandex.pay.internal.strategy.chrome.presentation.ChromeTabPaymentActivity
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelProvider
import app.di.ComponentHolder
import app.di.ViewModelFactory
import app.session.SessionFactory
import settings.Environment

internal class ActivityValueProvider(
    private val activity: ChromeTabPaymentActivity,
    private val kind: Int,
) : () -> Any? {

    // Environment passed in the intent, DEV when unknown
    private fun envProvider(): Environment {
        // Matching is case-sensitive, so "prod" also yields DEV.
        return when (activity.intent.getStringExtra("env_key")) {
            "PROD" -> Environment.PROD
            "SANDBOX" -> Environment.SANDBOX
            "DEV" -> Environment.DEV
            else -> Environment.DEV
        }
    }

    // Creates the payment view model for the session passed in the intent, null on any failure
    private fun session(): PaymentViewModel? = runCatching {
        val sessionHolder = (ComponentHolder.get(activity).sessionFactoryProvider.get() as SessionFactory)
        // A missing extra throws inside runCatching, so session() returns null rather than
        // crashing.
        val sessionKey = activity.intent.getParcelableExtra<PaymentSessionKey>("session_key_extra_key") ?: error("no data provided")
        val config = activity.intent.getParcelableExtra<BaseConfig>("config_extra_key") ?: error("no data provided")
        val dependencies = activity.intent.getParcelableExtra<InternalSessionDependencies>("bolt_internal_dependencies_extra_key") ?: error("no data provided")
        val session = sessionHolder.createSession(sessionKey, config, dependencies)
        val factory = ViewModelFactory(activity, activity.intent.extras) { handle: SavedStateHandle -> session.dependencies.paymentViewModel(handle) }
        // The factory's lambda runs only if the store holds no PaymentViewModel yet; otherwise the
        // stored instance is returned.
        ViewModelProvider.create(activity.viewModelStore, factory, activity.defaultViewModelCreationExtras)[PaymentViewModel::class]
    }.getOrNull()

    override fun invoke(): Any? = when (kind) {
        // Kind 0 selects the environment; any other value, including negatives, selects the view
        // model.
        0 -> envProvider()
        else -> session()
    }
}

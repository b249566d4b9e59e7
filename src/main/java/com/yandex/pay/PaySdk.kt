/*
 * Builds and registers a payment session. It makes an API client from the system-property URL, one
 * scope holder, storage built from both and an analytics reporter, and stores the session under
 * its key. It then loads the redirect settings in the background and signals readiness.
 */
package com.yandex.pay

import android.content.Context
import android.os.Bundle
import api.PayApi
import app.analytics.LazyReporter
import app.di.ComponentHolder
import coroutines.CoroutineDispatchers
import coroutines.CoroutineScopes
import app.payment.polling.RedirectStatusRepository
import app.payment2.PaymentEnvironment
import app.payment2.PaymentSession
import app.payment2.PaymentSessionInfo
import com.yandex.pay.base.core.models.config.BaseConfig
import kotlinx.coroutines.launch
import settings.Environment
import storage.StorageFactory

/**
 * The pay SDK's entry: [instance] is the SDK, and [openSession] opens a payment session. The
 * session is ready once its redirection settings are loaded from the payment API.
 */
class PaySdk private constructor() {
    companion object {
        /** The system property that holds the payment API's base URL (ending with a slash). */
        const val API_URL_SETTING = "ypay.api.url"

        @JvmField
        val instance = PaySdk()

        /**
         * Returns the empty string when the property is unset.
         */
        fun apiUrl(): String = System.getProperty(API_URL_SETTING, "")

        fun openSession(context: Context, config: BaseConfig, key: PaymentSessionKey): PaymentSession {
            val merchant = PaymentSessionInfo.FlowParams(config.merchantData.id.value)
            val api = PayApi(apiUrl())
            // Every environment other than PROD maps to SANDBOX.
            val environment = if (config.environment == Environment.PROD) PaymentEnvironment.PROD else PaymentEnvironment.SANDBOX
            val extras = Bundle().apply {
                putParcelable("session_key_extra_key", key)
                putParcelable("config_extra_key", config)
                // The key's string is sent twice: once inside the key itself and once wrapped as
                // the internal dependencies.
                putParcelable("bolt_internal_dependencies_extra_key", InternalSessionDependencies(key.value))
            }
            val scopes = CoroutineScopes()
            val storage = StorageFactory(StorageFactory.Providers({ scopes }, { CoroutineDispatchers() }, { api }))
            // A null key value becomes the empty string for the session id and its info.
            val session = PaymentSession(
                key.value ?: "", PaymentSession.Settings(null), scopes, api, LazyReporter(context.applicationContext),
                storageFactory = storage, info = PaymentSession.Info(environment, key.value ?: "", merchant), extras = extras,
            )
            // Unlike the session id, this map key stays null when the key value is null.
            ComponentHolder.get(context).sessions[key.value] = session
            // Runs on the scope's Default dispatcher, so openSession returns before the settings
            // arrive; readiness is published later through readySignal.
            session.scopes.scope().launch {
                // Any exception from the fetch leaves redirectionConfig null, and readySignal is
                // still set afterwards.
                session.settings.redirectionConfig =
                    runCatching { RedirectStatusRepository(api, PaymentSessionInfo(merchant)).fetchRedirect() }.getOrNull()
                session.readySignal.value = session.settings
            }
            return session
        }
    }
}

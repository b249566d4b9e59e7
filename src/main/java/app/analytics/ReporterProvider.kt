/*
 * Builds one of three values chosen by kind: an activated AppMetrica reporter for a context, a
 * PaymentAppsScanner over a resolver context's source, or an iterator over an array. Each call
 * builds a new value, so callers such as LazyReporter wrap it in lazy to build it once.
 */
package app.analytics

import android.content.Context

import chrometab.PaymentAppsScanner

import io.appmetrica.analytics.AppMetrica
import io.appmetrica.analytics.ReporterConfig

import resolve.ResolverContext

/**
 * argument must be a Context for kind 0, ResolverContext for kind 1, and an array otherwise. A
 * mismatch throws ClassCastException.
 */
class ReporterProvider(val kind: Int, val argument: Any?) : () -> Any? {

    override fun invoke(): Any? =
        when (kind) {
            0 -> {
                val context = argument as Context
                val config = ReporterConfig
                    .newConfigBuilder("YOUR_APPMETRICA_API_KEY")
                    .build()
                // Activation comes before the lookup so that the reporter fetched next with the
                // same key carries this config.
                AppMetrica.activateReporter(context, config)
                AppMetrica.getReporter(context, "YOUR_APPMETRICA_API_KEY")
            }
            1 -> {
                val payload = argument as ResolverContext
                val scanner = PaymentAppsScanner(payload.source)
                scanner
            }
            else -> (argument as Array<Any?>).iterator()
        }
}

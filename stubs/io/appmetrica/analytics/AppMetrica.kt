// Stands in for AppMetrica's entry point (analytics service, AAR only): one kept reporter per API key.
package io.appmetrica.analytics

import android.content.Context
import java.util.concurrent.ConcurrentHashMap

object AppMetrica {
    private val reporters = ConcurrentHashMap<String, KeptReporter>()

    /** How many times a reporter was activated, by key. */
    val activations = ConcurrentHashMap<String, Int>()

    @JvmStatic
    fun activateReporter(context: Context, config: ReporterConfig) {
        activations.merge(config.apiKey, 1, Int::plus)
        reporters.getOrPut(config.apiKey) { KeptReporter(config.apiKey) }
    }

    @JvmStatic
    fun getReporter(context: Context, apiKey: String): IReporter = reporters.getOrPut(apiKey) { KeptReporter(apiKey) }
}

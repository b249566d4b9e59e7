/*
 * Supplies an analytics reporter that is built only on first access, through ReporterProvider kind
 * 0.
 */
package app.analytics

import analytics.MetricaReporterProvider

import android.content.Context

class LazyReporter(context: Context) : MetricaReporterProvider {
    override val reporter: Lazy<Any?> = lazy(ReporterProvider(0, context))
}

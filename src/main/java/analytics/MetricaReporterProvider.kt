package analytics

import io.appmetrica.analytics.IReporter

/**
 * Supplies the AppMetrica reporter, built on first use.
 */
interface MetricaReporterProvider {
    val reporter: Lazy<Any?>

    val value: IReporter
        get() = reporter.value as IReporter
}

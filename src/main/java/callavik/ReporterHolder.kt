package callavik

import analytics.MetricaReporterProvider

/**
 * Holds the crash reporter and a flag indicating whether crash reporting is enabled.
 */
internal class ReporterHolder(
    val metricaReporter: MetricaReporterProvider,
) {

    /**
     * Volatile so a change made on one thread is seen by other threads. Reporting starts disabled.
     */
    @Volatile
    var reportingEnabled: Boolean = false

    /**
     * Called when the SDK starts: crashes go through UncaughtExceptionReporter, which hands each
     * on to the handler installed before it.
     */
    fun install() {
        reportingEnabled = true
        Thread.setDefaultUncaughtExceptionHandler(
            UncaughtExceptionReporter(Thread.getDefaultUncaughtExceptionHandler(), metricaReporter)
        )
    }
}

package callavik

import metrica.MetricaReporterProvider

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

}

// Stands in for datatransport's ClientMetrics.Builder (Google Maven only).
package builders

import metrics.MetricsSnapshot

class MetricsBuilder {
    var window: Any? = null
    var entries: MutableList<Any?> = ArrayList()
    var stats: Any? = null
    var namespace: String = ""

    fun build() = MetricsSnapshot(window, entries, stats, namespace)
}

// Stands in for RuStore's metrics client (not served): it keeps the events sent to it so they can be read back.
package metrics

import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor
import java.util.concurrent.Executors

class MetricsClient(val executor: Executor = Executors.newSingleThreadExecutor()) {
    val sent = CopyOnWriteArrayList<Any>()

    fun send(event: Any) {
        sent.add(event)
    }
}

// Stands in for the library internals that SwitchLambda's callback kinds name: a listener dispatcher, the RuStore review runner, DataStore's write-actor holder, a journal flag and the ad-services measurement wrapper.
package data.descriptors

import android.adservices.measurement.MeasurementManager
import java.io.Closeable
import java.util.concurrent.CompletableFuture
import java.util.concurrent.Executor

/** Runs posted listener events on its executor. */
class CallbackDispatcher(private val executor: Executor) {
    fun post(event: Runnable) = executor.execute(event)
}

class ListenerHandler(var resultListener: ((Any?) -> Unit)? = null, var errorListener: ((Throwable) -> Unit)? = null)

class ListenerEvent(private val listener: (Any?) -> Unit, private val value: Any?, kind: Int) : Runnable {
    override fun run() = listener(value)
}

class ThrowableEvent(private val listener: (Throwable) -> Unit, private val error: Throwable, kind: Int) : Runnable {
    override fun run() = listener(error)
}

internal typealias LogEvent = review.ReviewAnalyticsEvent

class ReviewRunnable(private val runnable: Runnable) : Runnable by runnable

object TaskRunner {
    fun run(runnable: Runnable, executor: Executor): Any = CompletableFuture.runAsync(runnable, executor)
}

/** DataStore's write actor: its last message and its lazily opened storage connection. */
class ResultHolder(val store: Lazy<Closeable>) {
    val messages = Messages()

    class Messages {
        var last: Any? = null

        fun send(message: Any?) {
            last = message
        }
    }
}

class ResultValue(val error: Throwable)

class Flag {
    var hadIoError = false
}

class MeasurementWrapper(val manager: MeasurementManager?)

package callavik

import analytics.MetricaReporterProvider
import org.json.JSONObject

/**
 * Reports uncaught exceptions that contain stack frames of the Pay SDK
 * and then passes them on to the default handler.
 */
internal class UncaughtExceptionReporter(
    private val defaultHandler: Thread.UncaughtExceptionHandler?,
    private val metricaReporter: MetricaReporterProvider,
) : Thread.UncaughtExceptionHandler {

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        try {
            if (isPayCrash(throwable)) {
                metricaReporter.value.reportUnhandledException(throwable)
            }
        } catch (reporterException: Exception) {
            // Only Exception is caught here. An Error from the reporter still propagates, but only
            // after the finally block has forwarded the crash.
            reportHandlerFailure(reporterException, exception = throwable)
        } finally {
            // The default handler always gets the crash, whether or not it was reported and even
            // if reporting threw. With no default handler, nothing more happens here.
            defaultHandler?.uncaughtException(thread, throwable)
        }
    }

    private fun reportHandlerFailure(reporterException: Exception, exception: Throwable) {
        JSONObject().apply {
            put("timestamp", System.currentTimeMillis().toString())
            put("exception_name", reporterException.javaClass.canonicalName)
            put("message", reporterException.message)
            put("payload", null)
        }

        // One stack frame per line, taken from the original crash and not from the reporter
        // failure.
        val metrics = mapOf(
            "uncaught_exception_stacktrace" to exception.stackTrace.joinToString(separator = "\n") { it.toString() },
        )
        val context = "Exception"
        val message = "Failed to process an uncaught exception"

        metricaReporter.value.reportError("[$context] - $message", JSONObject(metrics).toString(), reporterException)
        // The original crash is reported again after the failure report, without the pay-crash
        // check.
        metricaReporter.value.reportUnhandledException(exception)
    }

    companion object {
        /**
         * Walks the exception and its causes. A cause with frames of the pay package counts as a pay crash,
         * unless its top frame is outside the pay package and the first run of pay frames contains
         * MerchantCallback; then the next cause is checked.
         *
         * This requires updating if the package or class name of MerchantCallback changes.
         */
        private fun isPayCrash(exception: Throwable?): Boolean {
            var ex = exception
            while (ex != null) {
                // A frame counts as a pay frame only when its class name starts with
                // "com.yandex.pay.".
                if (ex.stackTrace.any { isPayFrame(it) }) {
                    val firstFrame = ex.stackTrace.firstOrNull()

                    // if pay frames are the first ones in the exception, they can only be internal pay frames
                    if (firstFrame == null || isPayFrame(firstFrame)) {
                        return true
                    }

                    // collect the first run of consecutive pay frames
                    var index = 0
                    var payFrames: List<StackTraceElement> = emptyList()
                    // The index stops at the first pay frame. That frame exists because of the
                    // any() check above, so payFrames is never left empty.
                    while (index < ex.stackTrace.size) {
                        if (isPayFrame(ex.stackTrace[index])) {
                            val frames = ArrayList<StackTraceElement>()
                            do {
                                frames.add(ex.stackTrace[index])
                                index++
                            } while (index < ex.stackTrace.size && isPayFrame(ex.stackTrace[index]))
                            payFrames = frames
                            break
                        }
                        index++
                    }

                    // Example: frames [app, pay.MerchantCallback, pay.X, app, pay.Y] give the run
                    // [MerchantCallback, pay.X]. That run contains MerchantCallback, so the crash
                    // is not attributed to this cause and the next cause is checked.
                    if (payFrames.none { it.className == "com.yandex.pay.core.analytics.api.callavik.MerchantCallback" }) {
                        return true
                    }
                }

                // check the cause, unless it points back to the same exception
                val cause = ex.cause
                ex = if (cause != ex) cause else null
            }
            return false
        }

        private fun isPayFrame(caller: StackTraceElement): Boolean = caller.className.startsWith("com.yandex.pay.")
    }
}

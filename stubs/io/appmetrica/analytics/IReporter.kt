// Stands in for AppMetrica's IReporter (analytics service, AAR only): what is reported is kept so it can be read back.
package io.appmetrica.analytics

interface IReporter {
    fun reportEvent(eventName: String, attributes: Map<String, Any?>?)
    fun reportError(message: String, identifier: String?, error: Throwable?)
    fun reportUnhandledException(exception: Throwable)
}

/** One report as it was handed to a reporter: its kind ("event", "error", "unhandled"), name and data. */
data class Report(val kind: String, val name: String, val attributes: Map<String, Any?>?, val error: Throwable?)

class KeptReporter(val apiKey: String) : IReporter {
    val reports: MutableList<Report> = java.util.Collections.synchronizedList(ArrayList())

    override fun reportEvent(eventName: String, attributes: Map<String, Any?>?) {
        reports.add(Report("event", eventName, attributes, null))
    }

    override fun reportError(message: String, identifier: String?, error: Throwable?) {
        reports.add(Report("error", message, identifier?.let { mapOf("identifier" to it) }, error))
    }

    override fun reportUnhandledException(exception: Throwable) {
        reports.add(Report("unhandled", exception.javaClass.name, null, exception))
    }
}

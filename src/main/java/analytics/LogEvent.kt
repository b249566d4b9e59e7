package analytics

/**
 * A logged event: its name, data and time.
 */
class LogEvent(val name: String, val data: Map<*, *>, val time: Long)

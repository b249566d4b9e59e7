// Stands in for play-services-measurement's logger (an AAR); it keeps each line so it can be read back.
package tracking

import android.util.Log

class Logger {
    inner class Channel(private val priority: Int) {
        fun log(first: Any?, second: Any?, message: String) = add("$message: $first, $second")

        fun logThree(message: String, first: Any?, second: Any?, third: Any?) = add("$message: $first, $second, $third")

        private fun add(line: String) {
            lines.add(line)
            Log.println(priority, "FA", line)
        }
    }

    @JvmField
    val lines = ArrayList<String>()

    @JvmField
    val error = Channel(Log.ERROR)

    @JvmField
    val warning = Channel(Log.WARN)

    companion object {
        /** Marks a value as safe to log. */
        fun safeArg(value: Any?): Any? = value?.toString()
    }
}

// Stands in for Fresco's FLog (an AAR) and its log output: level checks through the backend, lines to android.util.Log.
// M1.a_2 / M1.b_2 are the same under their obfuscated names; the backend is M1.a_2.a.
package logging

import android.util.Log

/** Where log lines go; isLoggable(level) says whether a level is written. */
open class LogBackend {
    @JvmField
    var minimumLevel = Log.WARN

    open fun isLoggable(level: Int): Boolean = level >= minimumLevel
}

object LogHelper {
    @JvmField
    var backend: LogBackend = M1.a_2.a

    @JvmStatic
    fun verbose(cls: Class<*>, format: String, vararg args: Any?) {
        if (backend.isLoggable(Log.VERBOSE)) LogOutput.println(Log.VERBOSE, cls.simpleName, String.format(format, *args))
    }
}

object LogOutput {
    @JvmStatic
    fun println(priority: Int, tag: String, message: String) {
        Log.println(priority, tag, message)
    }
}

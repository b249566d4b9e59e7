// Stand-in for the HMS Flutter plugins' HMSLogger (method-call dotting to HMS analytics): keeps each
// event it would send; tracing.TraceRecorder is its name in the push plugin (create, begin, end).
package app.misc

import android.content.Context
import android.os.SystemClock

class PreferenceStore private constructor(val context: Context) {
    class Event(val method: String, val resultCode: String, val error: Boolean, val durationMs: Long)

    // Dotting enabled (the plugins' enableLogger/disableLogger set it).
    @JvmField
    @Volatile
    var m: Boolean = true

    private val started = HashMap<String, Long>()
    val events: MutableList<Event> = ArrayList()

    @Synchronized
    fun begin(method: String) {
        started[method] = SystemClock.elapsedRealtime()
    }

    fun o(method: String) = begin(method)

    fun end(method: String) = recordResult(method, "0")

    fun end(method: String, code: String?) = recordError(method, code)

    fun recordResult(method: String, code: String?) = record(method, code, false)

    fun recordError(method: String, code: String?) = record(method, code, true)

    @Synchronized
    private fun record(method: String, code: String?, error: Boolean) {
        val start = started.remove(method)
        if (!m) return
        val duration = if (start == null) 0L else SystemClock.elapsedRealtime() - start
        events.add(Event(method, code.toString(), error, duration))
    }

    companion object {
        @Volatile
        private var instance: PreferenceStore? = null

        @JvmStatic
        fun getInstance(context: Context): PreferenceStore =
            instance ?: synchronized(this) {
                instance ?: PreferenceStore(context.applicationContext).also { instance = it }
            }

        @JvmStatic
        fun create(context: Context) = getInstance(context)

        @JvmStatic
        fun g(context: Context) = getInstance(context)

        @JvmStatic
        fun b(context: Context) = getInstance(context)
    }
}

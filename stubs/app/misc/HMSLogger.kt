// Stand-in for the HMS Flutter plugins' HMSLogger (method-call dotting to HMS analytics): keeps each
// event it would send.
package app.misc

import android.content.Context
import android.os.SystemClock

class HMSLogger private constructor(val context: Context) {
    class Event(val method: String, val resultCode: String, val error: Boolean, val durationMs: Long)

    // Dotting enabled (the plugins' enableLogger/disableLogger set it).
    @JvmField
    @Volatile
    var enabled: Boolean = true

    private val started = HashMap<String, Long>()
    val events: MutableList<Event> = ArrayList()

    @Synchronized
    fun begin(method: String) {
        started[method] = SystemClock.elapsedRealtime()
    }

    fun end(method: String) = recordResult(method, "0")

    fun end(method: String, code: String?) = recordError(method, code)

    fun recordResult(method: String, code: String?) = record(method, code, false)

    fun recordError(method: String, code: String?) = record(method, code, true)

    @Synchronized
    private fun record(method: String, code: String?, error: Boolean) {
        val start = started.remove(method)
        if (!enabled) return
        val duration = if (start == null) 0L else SystemClock.elapsedRealtime() - start
        events.add(Event(method, code.toString(), error, duration))
    }

    companion object {
        @Volatile
        private var instance: HMSLogger? = null

        @JvmStatic
        fun getInstance(context: Context): HMSLogger =
            instance ?: synchronized(this) {
                instance ?: HMSLogger(context.applicationContext).also { instance = it }
            }
    }
}

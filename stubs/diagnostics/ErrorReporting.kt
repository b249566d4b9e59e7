// Stands in for the webview plugin's error reporting: keeps what is reported so it can be read back.
package diagnostics

import android.util.Log
import webkit.ChannelError

object ErrorReporting {
    @JvmField
    val reported = ArrayList<ChannelError>()

    @JvmStatic
    fun report(error: ChannelError) {
        synchronized(reported) { reported.add(error) }
    }

    @JvmStatic
    fun describe(throwable: Throwable): String = Log.getStackTraceString(throwable)
}

// Stands in for Play services' Preconditions.checkState and the webview plugin's Pigeon result helpers (AAR / Flutter plugin).
package helpers

import android.util.Log
import webkit.ChannelError

object StateChecks {
    @JvmStatic
    fun checkState(message: String, condition: Boolean) {
        if (!condition) throw IllegalStateException(message)
    }
}

object ResultHelpers {
    // The error reaches the callback as a failed Result; the class name tags the log line.
    @JvmStatic
    fun deliverError(error: ChannelError, className: String, callback: (Result<Unit>) -> Unit) {
        Log.e("PigeonProxyApiRegistrar", "$className: ${error.code} ${error.message}")
        callback(Result.failure(error))
    }

    @JvmStatic
    fun deliverChannelError(code: String, message: String, details: String?, className: String, callback: (Result<Unit>) -> Unit) =
        deliverError(ChannelError(code, message, details), className, callback)
}

// Stand-in for the HMS location SDK logger: writes to android.util.Log.
package app.log

import android.util.Log

object Logger2 {
    @JvmStatic
    fun error(tag: String, message: String) {
        Log.e(tag, message)
    }

    @JvmStatic
    fun warn(tag: String, message: String) {
        Log.w(tag, message)
    }
}

// Stands in for Huawei UCS credential's logger (not on Maven Central); it writes to the Android log.
package logging

import android.util.Log

object Logger {
    @JvmStatic
    fun log(tag: String, message: String?) {
        Log.i(tag, message.toString())
    }
}

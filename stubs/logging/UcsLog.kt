// Stands in for Huawei UCS's logger (not on Maven Central); it writes to the Android log.
package logging

import android.util.Log

object UcsLog {
    @JvmStatic
    fun info(tag: String, message: String) {
        Log.i(tag, message)
    }
}

// Stands in for Huawei Location lite's log helper (not served): a() readies it, b() logs an error, f() logs info, through android.util.Log.
package w6

import android.util.Log

object b_2 {
    @JvmStatic
    fun a() {
    }

    @JvmStatic
    fun b(tag: String, message: String) {
        Log.e(tag, message)
    }

    @JvmStatic
    fun f(tag: String, message: String) {
        Log.i(tag, message)
    }
}

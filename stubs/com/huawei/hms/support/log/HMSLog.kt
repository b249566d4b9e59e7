// Stands in for HMS base's HMSLog (HMS Core, not served): logs to android.util.Log; smallest version until the hub's lands.
package com.huawei.hms.support.log

import android.util.Log

object HMSLog {
    @JvmStatic
    fun e(tag: String, message: String) {
        Log.e(tag, message)
    }
}

// Stands in for HMS Core's HMSLog, over android.util.Log.
package com.huawei.hms.support.log;

import android.util.Log;

public final class HMSLog {
    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }

    public static void w(String tag, String message) {
        Log.w(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}

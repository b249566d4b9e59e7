// Stands in for Huawei's framework logger, over android.util.Log.
package com.huawei.hms.framework.common;

import android.util.Log;

public final class Logger {
    public static void i(String tag, String format, Object... args) {
        Log.i(tag, String.format(format, args));
    }

    public static void e(String tag, String format, Object... args) {
        Log.e(tag, String.format(format, args));
    }
}

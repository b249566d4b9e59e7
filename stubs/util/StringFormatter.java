// Stands in for HMS's exception logging helper.
package util;

import android.util.Log;

public final class StringFormatter {
    public static void logException(Exception e, StringBuilder message, String tag) {
        Log.e(tag, message.append(e.getMessage()).toString());
    }
}

// Stands in for Fresco's FLog.w (an AAR): a formatted warning to android.util.Log.
package logging;

import android.util.Log;

public final class Logs {
    public static void warn(String tag, String format, Object arg) {
        Log.w(tag, String.format(format, arg));
    }
}

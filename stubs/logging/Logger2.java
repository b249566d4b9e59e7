// Stand-in for the HMS location kit's logger: writes to android.util.Log.
package logging;

import android.util.Log;

public final class Logger2 {
    private Logger2() {
    }

    public static void log(String tag, String message) {
        Log.i(tag, message);
    }
}

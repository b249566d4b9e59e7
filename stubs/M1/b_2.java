// Stands in for Fresco's default logging delegate (obfuscated M1.b_2).
package M1;

import android.util.Log;

public final class b_2 {
    public int minimumLevel = Log.WARN;

    public boolean a(int level) {
        return level >= minimumLevel;
    }

    public static void b(int level, String tag, String message) {
        Log.println(level, tag, message);
    }
}

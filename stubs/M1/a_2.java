// Stands in for Fresco's FLog (obfuscated M1.a_2); `a` is the logging delegate whose a(level) says whether a level logs.
package M1;

import android.util.Log;

public final class a_2 {
    public static final b_2 a = new b_2();

    public static void d(Class<?> cls, String format, Object arg) {
        if (a.a(Log.VERBOSE)) {
            b_2.b(Log.VERBOSE, cls.getSimpleName(), String.format(format, arg));
        }
    }
}

// Stands in for the Huawei location kit's logger (obfuscated w6.b_2), over android.util.Log.
package w6;

import android.util.Log;

public final class b_2 {
    public static void f(String tag, String message) {
        Log.i(tag, message);
    }

    public static void b(String tag, String message) {
        Log.e(tag, message);
    }
}

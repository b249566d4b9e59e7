// Stands in for the Huawei UCS logger (obfuscated L7.a_2), over android.util.Log.
package L7;

import android.util.Log;
import java.text.MessageFormat;

public final class a_2 {
    public static void g(String tag, String pattern, Object[] args) {
        Log.i(tag, MessageFormat.format(pattern, args));
    }
}

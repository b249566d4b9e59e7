// Stands in for AGConnect's Base64 decoder (obfuscated S4.a_2); bad input throws IllegalArgumentException.
package S4;

import android.util.Base64;

public final class a_2 {
    public static byte[] a(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}

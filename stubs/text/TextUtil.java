// Stands in for a library's TextUtils copy.
package text;

public final class TextUtil {
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}

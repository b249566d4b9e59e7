// Stands in for AGConnect's resource reader (obfuscated M7.d_2): the string resource prefix + key of the given package, or null.
package M7;

import android.content.Context;

public final class d_2 {
    public static String b(Context context, String packageName, String prefix, String key) {
        try {
            int id = context.getResources().getIdentifier(prefix + key, "string", packageName);
            return id == 0 ? null : context.getResources().getString(id);
        } catch (RuntimeException e) {
            return null;
        }
    }
}

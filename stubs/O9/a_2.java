// Stands in for Flutter's LocalizationPlugin (obfuscated O9.a_2): `b` is the context; `a` reads a locale tag.
package O9;

import android.content.Context;
import java.util.Locale;

public final class a_2 {
    public final Context b;

    public a_2(Context b) {
        this.b = b;
    }

    // localeFromString: "en-US" or "en_US" style tags.
    public static Locale a(String tag) {
        return Locale.forLanguageTag(tag.replace('_', '-'));
    }
}

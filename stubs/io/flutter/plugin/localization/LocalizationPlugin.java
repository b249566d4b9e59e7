// Stands in for Flutter's LocalizationPlugin: the context, and a locale tag reader.
package io.flutter.plugin.localization;

import android.content.Context;
import java.util.Locale;

public final class LocalizationPlugin {
    public final Context context;

    public LocalizationPlugin(Context context) {
        this.context = context;
    }

    // "en-US" or "en_US" style tags.
    public static Locale localeFromString(String tag) {
        return Locale.forLanguageTag(tag.replace('_', '-'));
    }
}

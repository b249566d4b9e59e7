// Stands in for AGConnectInstance: the options of the application.
package config;

import android.content.Context;
import options.AppOptions;

public final class AppConfig {
    public static AppOptions fromContext(Context context) {
        return (AppOptions) registry.ComponentRegistry.getInstance(context);
    }
}

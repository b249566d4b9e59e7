// Stands in for AGConnect's component registry: one options instance for the application.
package registry;

import android.content.Context;
import options.AppOptions;

public final class ComponentRegistry {
    private static AppOptions options;
    private static Context owner;

    public static synchronized Object getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (options == null || owner != app) {
            options = new AppOptions(app);
            owner = app;
        }
        return options;
    }
}

// Stands in for HMS push's initializer: loads the AGConnect config for the application.
package pushutil;

import android.content.Context;
import registry.ComponentRegistry;

public final class PushInitializer {
    public static void init(Context context) {
        ComponentRegistry.getInstance(context);
    }
}

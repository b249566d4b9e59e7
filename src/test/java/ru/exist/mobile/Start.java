package ru.exist.mobile;

import io.flutter.embedding.engine.DartSide;
import java.security.Security;
import keystore.AndroidKeyStoreProvider;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/** Test helper: MainActivity as the app starts it, and calls from the Dart side. */
public final class Start {
    public static MainActivity activity() {
        // On a device the system holds the key store; here its stand-in is registered as the app starts.
        if (Security.getProvider(AndroidKeyStoreProvider.NAME) == null) {
            Security.addProvider(new AndroidKeyStoreProvider());
        }
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    public static DartSide.Answer call(MainActivity activity, String channel, String method, Object arguments) {
        return activity.getFlutterEngine().getDart().invokeMethod(channel, method, arguments, 5_000, () -> {
            ShadowLooper.idleMainLooper();
            return kotlin.Unit.INSTANCE;
        });
    }
}

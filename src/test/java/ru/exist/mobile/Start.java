package ru.exist.mobile;

import io.flutter.embedding.engine.DartSide;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/** Test helper: MainActivity as the app starts it, and calls from the Dart side. */
public final class Start {
    public static MainActivity activity() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    public static DartSide.Answer call(MainActivity activity, String channel, String method, Object arguments) {
        return activity.getFlutterEngine().getDart().invokeMethod(channel, method, arguments, 5_000, () -> {
            ShadowLooper.idleMainLooper();
            return kotlin.Unit.INSTANCE;
        });
    }
}

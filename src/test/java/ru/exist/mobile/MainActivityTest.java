/*
 * Starts MainActivity as the app does and checks that its Flutter engine has a message handler for
 * every listed platform and plugin channel, plus an activity binding. An unknown method on a
 * registered channel and a call on a channel no one registered both answer notImplemented.
 */
package ru.exist.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import io.flutter.embedding.engine.FlutterEngine;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void start() {
        MainActivity activity = Start.activity();
        FlutterEngine engine = activity.getFlutterEngine();
        for (String channel : new String[] {"flutter/navigation", "flutter/keyboard", "flutter/processtext", "flutter/sensitivecontent",
                "flutter/localization", "flutter.baseflow.com/geolocator_android", "com.huawei.flutter.push/method"}) {
            assertNotNull(channel, engine.getDartExecutor().handlerFor(channel));
        }
        assertNotNull(engine.getActivityBinding());
        assertEquals("notImplemented", Start.call(activity, "flutter.baseflow.com/geolocator_android", "noSuchMethod", null).getKind());
        assertEquals("notImplemented", Start.call(activity, "no/such/channel", "x", null).getKind());
    }
}

/*
 * Drives Flutter system channels on the engine of a started MainActivity. Start.call sends one
 * method call on a named channel and returns a reply whose kind is success or error. The
 * process-text action needs an activity-result round trip, so it is dispatched directly and its
 * reply is collected only once the started activity answers. Sensitive content is set and read
 * back. Localization looks up string resources by name and locale.
 */
package app.misc;

import io.flutter.plugin.common.StandardMethodCodec;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import ru.exist.mobile.MainActivity;
import ru.exist.mobile.Start;

@RunWith(RobolectricTestRunner.class)
public class SystemChannelsTest {
    @Test
    public void engineSystemChannels() throws Exception {
        MainActivity activity = Start.activity();
        assertEquals("success", Start.call(activity, "flutter/navigation", "routeInformationUpdated", null).getKind());
        // ProcessText: the PROCESS_TEXT activities, then one run for a result.
        ComponentName translate = new ComponentName("org.example.translate", "org.example.translate.Translate");
        // Registering a shadow activity with a PROCESS_TEXT filter for text/plain is what makes
        // queryTextActions find it, so the returned map holds exactly one entry.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(translate);
        IntentFilter filter = new IntentFilter(Intent.ACTION_PROCESS_TEXT);
        filter.addDataType("text/plain");
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(translate, filter);
        Map<?, ?> actions = (Map<?, ?>) Start.call(activity, "flutter/processtext", "ProcessText.queryTextActions", null).getValue();
        assertEquals(1, actions.size());
        java.util.List<Object> replies = new java.util.ArrayList<>();
        // An AppInfoHandler built with -1 serves as the method call, with the activity class name,
        // the text and false as its arguments. replies::add receives the reply, which only arrives
        // after the started activity returns a result.
        activity.getFlutterEngine().getDartExecutor().dispatch("flutter/processtext", StandardMethodCodec.INSTANCE.encodeMethodCall(
                new app.handlers.AppInfoHandler(-1, "ProcessText.processTextAction", Arrays.asList(translate.getClassName(), "hello", false))), replies::add);
        // The action starts the registered activity for a result, carrying the input text in
        // EXTRA_PROCESS_TEXT.
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("hello", started.getStringExtra(Intent.EXTRA_PROCESS_TEXT));
        // Feeding back a result holding "hallo" completes the pending call, so the first collected
        // reply now exists.
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra(Intent.EXTRA_PROCESS_TEXT, "hallo"));
        // The reply buffer is rewound so decoding starts at its first byte. The decoded success
        // value is the text the activity returned, not the text that was sent.
        assertEquals("hallo", StandardMethodCodec.INSTANCE.decodeEnvelope((java.nio.ByteBuffer) ((java.nio.ByteBuffer) replies.get(0)).rewind()));
        // Sensitive content: set answers, get reads it back, an unknown index is an error.
        assertEquals(true, Start.call(activity, "flutter/sensitivecontent", "SensitiveContent.isSupported", null).getValue());
        assertEquals("success", Start.call(activity, "flutter/sensitivecontent", "SensitiveContent.setContentSensitivity", 1).getKind());
        assertEquals(1, Start.call(activity, "flutter/sensitivecontent", "SensitiveContent.getContentSensitivity", null).getValue());
        assertEquals("error", Start.call(activity, "flutter/sensitivecontent", "SensitiveContent.setContentSensitivity", 7).getKind());
        // Localization strings by name, in a given locale; an unknown name is null.
        Map<String, Object> args = new HashMap<>();
        args.put("key", "app_name");
        args.put("locale", "en-US");
        // The expected value is read from the resource itself, so the check follows whatever the
        // app_name string holds.
        assertEquals(activity.getString(ru.exist.mobile.R.string.app_name), Start.call(activity, "flutter/localization", "Localization.getStringResource", args).getValue());
        args.put("key", "no_such_string");
        assertNull(Start.call(activity, "flutter/localization", "Localization.getStringResource", args).getValue());
    }
}

/*
 * TaggedWrapper has many constructor overloads, and the argument types decide what the built
 * object does. Each test therefore builds one through its own signature and checks only the
 * methods that role uses. The roles covered are notification bundle parsing, choosing a config
 * reader, starting a shared component once, building URLs and reacting to Wi-Fi scans, building a
 * ContentInfo, and looking up cloned images in a staging map.
 */
package app.misc;

import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.image.EncodedImage;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ClipData;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.os.Bundle;
import android.view.ContentInfo;
import app.handlers.AppInfoHandler;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TaggedWrapperTest {
    final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void notificationParams() {
        Bundle bundle = new Bundle();
        // The title is stored under the gcm.notification. prefix but read back as gcm.n.title, so
        // the getter accepts either prefix.
        bundle.putString("gcm.notification.title", "Hi");
        // Upper-case TRUE still reads as true, so the boolean parse ignores case.
        bundle.putString("gcm.n.sticky", "TRUE");
        // Light settings are a JSON array: a colour string, then two ints. The colour becomes an
        // ARGB int, so #ff0000 turns into 0xffff0000.
        bundle.putString("gcm.n.light_settings", "[\"#ff0000\", 100, 200]");
        bundle.putString("gcm.n.vibrate_timings", "[10, 20, 30]");
        // The body key ends in _loc_key, so getLocalizedString for gcm.n.body resolves app_name as
        // a string resource name in the package and returns the app's name.
        bundle.putString("gcm.n.body_loc_key", "app_name");
        bundle.putString("google.c.a.c_id", "42");
        bundle.putString("from", "sender");
        TaggedWrapper params = new TaggedWrapper(bundle);
        assertEquals("Hi", params.getBundleString("gcm.n.title"));
        assertTrue(params.getBooleanParam("gcm.n.sticky"));
        assertArrayEquals(new int[] {0xffff0000, 100, 200}, params.getLightSettings());
        assertArrayEquals(new long[] {10, 20, 30}, params.getVibrateTimings());
        assertEquals("Exist", params.getLocalizedString(context.getResources(), context.getPackageName(), "gcm.n.body"));
        // Only two of the seven bundle keys survive filtering.
        assertEquals(2, params.getFilteredExtras().size());
        // With a #000000 colour the light settings are refused and getLightSettings gives null.
        bundle.putString("gcm.n.light_settings", "[\"#000000\", 1, 2]");
        // "[10" is not a complete JSON array, so parsing fails and getVibrateTimings gives null
        // instead of throwing.
        bundle.putString("gcm.n.vibrate_timings", "[10");
        params = new TaggedWrapper(bundle);
        assertNull(params.getLightSettings());
        assertNull(params.getVibrateTimings());
    }

    @Test
    public void configReaders() {
        // No crypto rules among the resources: the plain reader.
        assertTrue(new TaggedWrapper(context, context.getPackageName()).target instanceof y5.b_2);
        // AppInfoHandler kind 5 reads through the chosen reader and keeps what it found.
        List<String> reads = new ArrayList<>();
        // The source logs every key it is asked for and knows only client/app_id.
        config.ConfigSource source = key -> { reads.add(key); return key.equals("client/app_id") ? "100" : null; };
        AppInfoHandler reader = new AppInfoHandler(5, new ConcurrentHashMap<String, String>(), new TaggedWrapper(22, source));
        for (int i = 0; i < 2; i++) {
            // Over two rounds, app_id is fetched from the source only in the first round and then
            // served from the map. project_id is found nowhere, so it goes back to the source each
            // round. That is why reads holds three keys, and why a missing key gives null rather
            // than the default passed in.
            assertEquals("100", reader.getString("client/app_id", null));
            assertNull(reader.getString("client/project_id", "default"));
        }
        assertEquals(Arrays.asList("client/app_id", "client/project_id", "client/project_id"), reads);
    }

    // Kind 23 starts the shared component once, over the map of the first call.
    @Test
    public void componentStart() {
        // Resetting the static instance makes the first construction below the one that starts it,
        // whatever ran before.
        geo.plugin.LocationHandler.instance = null;
        HashMap<String, String> values = new HashMap<>();
        values.put("key", "value");
        new TaggedWrapper(context, values);
        geo.plugin.LocationHandler shared = geo.plugin.LocationHandler.instance;
        // A second construction with another map leaves the first instance in place.
        new TaggedWrapper(context, new HashMap<>());
        assertSame(shared, geo.plugin.LocationHandler.instance);
        // second holds the same map object that the first call passed in.
        assertSame(values, shared.second);
    }

    @Test
    public void urlProviderAndWifiCallback() {
        TaggedWrapper urls = new TaggedWrapper(0, new com.huawei.hms.framework.network.grs.GrsClient(context, null) {
            @Override
            public String synGetGrsUrl(String serviceName, String key) {
                return "https://" + key.toLowerCase() + "/";
            }
        });
        assertEquals("https://cdn/tsms/ucscomponent/ucscomponent.jws", urls.a());
        assertEquals("https://root//tsms/v2/credentials", urls.b());
        int[] triggered = {0};
        // The runnable counts how often the task fires.
        I6.a_2 task = new I6.a_2(() -> triggered[0]++);
        TaggedWrapper callback = new TaggedWrapper(0, task);
        ScanResult ap = new ScanResult();
        ap.BSSID = "00:11:22:33:44:55";
        ap.level = -40;
        // The first scan list fires the task once, leaves task.f false and is then found in
        // G6.a_2.b().d.
        callback.b(Arrays.asList(ap));
        assertEquals(1, triggered[0]);
        assertFalse(task.f);
        assertEquals(Arrays.asList(ap), G6.a_2.b().d);
        // Passing the same list again does not fire the task a second time, so the count stays at
        // 1.
        callback.b(Arrays.asList(ap));
        assertEquals(1, triggered[0]);
    }

    @Test
    public void contentInfoAndStagingArea() {
        ClipData clip = ClipData.newPlainText("label", "text");
        TaggedWrapper builder = new TaggedWrapper(clip, ContentInfo.SOURCE_CLIPBOARD);
        // The flag set on the builder is carried into the built ContentInfo, along with the clip.
        builder.f(ContentInfo.FLAG_CONVERT_TO_PLAIN_TEXT);
        ContentInfo info = (ContentInfo) builder.build().a.a;
        assertEquals(clip, info.getClip());
        assertEquals(ContentInfo.FLAG_CONVERT_TO_PLAIN_TEXT, info.getFlags());
        HashMap<Object, Object> entries = new HashMap<>();
        // The staging area works on the given map itself, so an entry put into the map after
        // construction is visible to lookups.
        TaggedWrapper staging = new TaggedWrapper(0, entries);
        SimpleCacheKey key = new SimpleCacheKey("k");
        EncodedImage image = new EncodedImage(CloseableReference.of(new java.io.ByteArrayInputStream(new byte[1])));
        entries.put(key, image);
        // A lookup returns a clone of the stored image rather than the same object, and the clone
        // is still valid.
        EncodedImage clone = staging.getActiveEntry(key);
        assertNotSame(image, clone);
        assertTrue(EncodedImage.isValid(clone));
        // Closing the stored image makes it invalid, so the next lookup gives null and removes the
        // stale entry from the map.
        image.close();
        assertNull(staging.getActiveEntry(key));
        assertTrue(entries.isEmpty());
    }
}

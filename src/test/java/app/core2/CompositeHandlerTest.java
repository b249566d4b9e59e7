/*
 * Robolectric tests that drive CompositeHandler through the role each of its constructors sets up:
 * key-event responder, keyset reader, counting cache wrapper, bitmap pool, string lookup,
 * remote-service binder, work-tag query and library-recovery pipeline. The geocoding channel is
 * reached through MainActivity. For that test the platform Geocoder is replaced by the
 * PlaceGeocoder shadow, whose static locale field lets a later assertion see which locale the
 * channel built its Geocoder with. Each test builds its own inputs, so the only state the tests
 * share is the Robolectric application in app.
 */
package app.core2;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.JSONMessageCodec;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.common.references.CloseableReference;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.KeyEvent;
import androidx.work.impl.WorkDatabase_Impl;
import io.flutter.embedding.engine.DartSide;
import java.io.CharConversionException;
import java.io.FileNotFoundException;
import java.nio.ByteBuffer;
import java.util.*;
import keychannel.KeyEventSender;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import pools.BucketMap;
import ru.exist.mobile.MainActivity;
import ru.exist.mobile.Start;
import shared.RequestListener;
import shared.ValueCache;
import textinput.CombiningCharacterTracker;

@RunWith(RobolectricTestRunner.class)
public class CompositeHandlerTest {
    final Application app = RuntimeEnvironment.getApplication();

    /** A geocoder with one place, "Dam" at (52.5, 4.5); "broken" fails; it notes the locale it was made with. */
    @Implements(Geocoder.class)
    public static class PlaceGeocoder {
        /**
         * Robolectric makes a new shadow for each Geocoder, so this is static in order to outlive
         * the instance. It holds the locale passed to the most recently constructed Geocoder.
         */
        static Locale locale;

        @Implementation
        protected void __constructor__(Context context, Locale locale) {
            PlaceGeocoder.locale = locale;
        }

        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected void getFromLocation(double lat, double lon, int max, Geocoder.GeocodeListener listener) {
            // Only the latitude is checked; longitude and max are ignored. So (52.5, 4.5) yields
            // the one address, while (1.0, 4.5) yields an empty list, which the channel reports as
            // NOT_FOUND.
            listener.onGeocode(lat == 52.5 ? dam() : List.of());
        }

        @Implementation
        protected void getFromLocationName(String name, int max, Geocoder.GeocodeListener listener) {
            // The listener is called before the method returns, so each channel call already has
            // its answer when it comes back. "broken" goes to onError, surfacing as IO_ERROR.
            // "Dam" gives the one address, and any other name gives an empty list.
            if (name.equals("broken")) listener.onError("service down");
            else listener.onGeocode(name.equals("Dam") ? dam() : List.of());
        }

        static List<Address> dam() {
            // The address uses Locale.ROOT, so it stays the same whatever locale is under test.
            // Only locality and the coordinates are set, and these are the fields the test reads
            // back.
            Address address = new Address(Locale.ROOT);
            address.setLocality("Amsterdam");
            address.setLatitude(52.5);
            address.setLongitude(4.5);
            return List.of(address);
        }
    }

    /**
     * Pairs the varargs as key, value, key, value: ("latitude", 52.5, "longitude", 4.5) becomes
     * {latitude=52.5, longitude=4.5}, so the arguments must come in pairs. The named method is
     * then invoked on the geocoding channel through Start.call.
     */
    DartSide.Answer geocode(MainActivity activity, String method, Object... keyValues) {
        Map<String, Object> args = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) args.put((String) keyValues[i], keyValues[i + 1]);
        return Start.call(activity, "flutter.baseflow.com/geocoding", method, args);
    }

    @Test
    @Config(shadows = PlaceGeocoder.class)
    public void geocodingChannel() {
        MainActivity activity = Start.activity();
        assertEquals(true, geocode(activity, "isPresent").getValue());
        List<?> placemarks = (List<?>) geocode(activity, "placemarkFromCoordinates", "latitude", 52.5, "longitude", 4.5).getValue();
        assertEquals("Amsterdam", ((Map<?, ?>) placemarks.get(0)).get("locality"));
        // A coordinate the geocoder has no address for comes back as an error code rather than an
        // empty list.
        assertEquals("NOT_FOUND", geocode(activity, "placemarkFromCoordinates", "latitude", 1.0, "longitude", 4.5).getCode());
        Map<?, ?> location = (Map<?, ?>) ((List<?>) geocode(activity, "locationFromAddress", "address", "Dam").getValue()).get(0);
        assertEquals(4.5, location.get("longitude"));
        assertEquals("NOT_FOUND", geocode(activity, "placemarkFromAddress", "address", "Nowhere").getCode());
        assertEquals("IO_ERROR", geocode(activity, "placemarkFromAddress", "address", "broken").getCode());
        // An empty address gives ARGUMENT_ERROR. An unknown but non-empty name gives NOT_FOUND
        // instead.
        assertEquals("ARGUMENT_ERROR", geocode(activity, "locationFromAddress", "address", "").getCode());
        assertEquals(true, geocode(activity, "setLocaleIdentifier", "localeIdentifier", "en_US_POSIX").getValue());
        // The locale only becomes visible once a Geocoder is built, so each setLocaleIdentifier is
        // followed by a lookup. "en_US_POSIX" is split at the underscores into language, country
        // and variant.
        geocode(activity, "placemarkFromAddress", "address", "Dam");
        assertEquals(new Locale("en", "US", "POSIX"), PlaceGeocoder.locale);
        // An empty identifier falls back to the default locale, as the following lookup shows.
        geocode(activity, "setLocaleIdentifier", "localeIdentifier", "");
        geocode(activity, "placemarkFromAddress", "address", "Dam");
        assertEquals(Locale.getDefault(), PlaceGeocoder.locale);
        // A method name the channel does not know is answered as notImplemented, not with an error
        // code.
        assertEquals("notImplemented", geocode(activity, "lookUp").getKind());
    }

    @Test
    public void keyEvents() throws Exception {
        // Dart handles "a" only; it is sent the event's map on the key-event channel.
        List<JSONObject> sent = new ArrayList<>();
        // Plays the Dart side of the channel. Each message is decoded with the JSON codec and
        // recorded. The reply is {"handled": true} only for key code A; a null reply counts as not
        // handled.
        BinaryMessenger dart = new BinaryMessenger() {
            public void send(String channel, ByteBuffer message, BinaryMessenger.BinaryReply reply) {
                JSONObject event = (JSONObject) JSONMessageCodec.INSTANCE.decodeMessage(message);
                sent.add(event);
                try {
                    reply.reply(event.getInt("keyCode") == KeyEvent.KEYCODE_A ? JSONMessageCodec.INSTANCE.encodeMessage(new JSONObject().put("handled", true)) : null);
                } catch (org.json.JSONException e) {
                    throw new AssertionError(e);
                }
            }

            // Nothing in this test registers a handler on the messenger, so this is left empty.
            public void setMessageHandler(String channel, BinaryMessenger.BinaryMessageHandler handler) {}
        };
        // Built from a key-event sender and a combining-character tracker, the handler acts as the
        // key responder. Each onKeyEvent reports exactly one verdict through the callback it is
        // given.
        CompositeHandler responder = new CompositeHandler(new KeyEventSender(dart), new CombiningCharacterTracker());
        List<Boolean> handled = new ArrayList<>();
        responder.onKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A), handled::add);
        responder.onKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_B), handled::add);
        // This event carries the characters "ab" rather than a key code. It is answered false
        // without reaching the messenger, which is why only two messages are recorded.
        responder.onKeyEvent(new KeyEvent(0L, "ab", 0, 0), handled::add);
        assertEquals(List.of(true, false, false), handled);
        assertEquals(2, sent.size());
        // The first message carries both the event type and the typed character.
        assertEquals("keydown", sent.get(0).getString("type"));
        assertEquals("a", sent.get(0).getString("character"));
        assertEquals("keyup", sent.get(1).getString("type"));
        // The app's engine has no Dart key handler: Back is not handled there, so it reaches the activity.
        MainActivity activity = Start.activity();
        // Both the down and the up event are dispatched because the activity acts on Back when the
        // key is released.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void keysetAndMessageReply() throws Exception {
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences prefs = app.getSharedPreferences("keysets", 0);
        // Given the preferences and a key name, the handler acts as a KeysetSource that reads that
        // one preference.
        KeysetSource reader = new CompositeHandler(prefs, "keyset");
        // A missing entry throws FileNotFoundException, which is a different failure from the
        // malformed values below.
        assertThrows(FileNotFoundException.class, reader::readKeyset);
        prefs.edit().putString("keyset", "0g").commit();
        // A string containing a non-hex character and a value that is not a string both throw
        // CharConversionException.
        assertThrows(CharConversionException.class, reader::readKeyset);
        prefs.edit().putInt("keyset", 1).commit();
        assertThrows(CharConversionException.class, reader::readKeyset);
        prefs.edit().putString("keyset", "0aff").commit();
        // The string is read as hex pairs: 0a and ff, which are 10 and -1 as signed bytes.
        assertArrayEquals(new byte[] {10, -1}, reader.readKeyset());
        // A message handler's reply goes back encoded with the channel's codec.
        DartExecutor messenger = new DartExecutor();
        new BasicMessageChannel<Object>(messenger, "echo", JSONMessageCodec.INSTANCE).setMessageHandler((message, reply) -> reply.reply(List.of(message, 2)));
        ByteBuffer[] answer = new ByteBuffer[1];
        // The callback keeps the encoded reply bytes. Decoding them with the same codec gives back
        // the list, which prints as JSON.
        messenger.dispatch("echo", JSONMessageCodec.INSTANCE.encodeMessage("hi"), reply -> answer[0] = reply);
        assertEquals("[\"hi\",2]", JSONMessageCodec.INSTANCE.decodeMessage(answer[0]).toString());
    }

    @Test
    public void frescoRoles() {
        List<String> events = new ArrayList<>();
        Map<SimpleCacheKey, CloseableReference> store = new HashMap<>();
        // Records each callback, so the test can check that the order is miss, then store, then
        // hit.
        RequestListener tracker = new RequestListener() {
            public void onMiss(SimpleCacheKey key) { events.add("miss " + key); }
            public void onHit(SimpleCacheKey key) { events.add("hit " + key); }
            public void onStored(SimpleCacheKey key) { events.add("store " + key); }
        };
        // Wraps a map-backed cache with the listener. A lookup that finds nothing is reported as a
        // miss, a stored value as a store, and a later successful lookup as a hit.
        ValueCache cache = new CompositeHandler(new ValueCache() {
            public CloseableReference lookup(SimpleCacheKey key) { return store.get(key); }
            public CloseableReference handleRequest(SimpleCacheKey key, CloseableReference value) { store.put(key, value); return value; }
        }, tracker);
        SimpleCacheKey key = new SimpleCacheKey("k");
        assertNull(cache.lookup(key));
        cache.handleRequest(key, CloseableReference.of("image"));
        assertEquals("image", cache.lookup(key).get());
        assertEquals(List.of("miss k", "store k", "hit k"), events);

        // Constructed with an int alone, the handler acts as a bitmap pool. Its buckets are
        // reached through the secondary field.
        CompositeHandler pool = new CompositeHandler(0);
        BucketMap buckets = (BucketMap) pool.secondary;
        Bitmap small = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        Bitmap big = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        small.eraseColor(0xFFFF0000);
        // Each bitmap is filed under its ARGB_8888 byte count: 2*2*4 = 16 and 4*4*4 = 64.
        buckets.release(16, small);
        buckets.release(64, big);
        // takeBitmap only looks in the exact bucket. Size 32 is empty, even though the 64 bucket
        // holds a larger bitmap.
        assertNull(pool.takeBitmap(32));
        assertSame(small, pool.takeBitmap(16));
        // The red fill is gone, so a taken bitmap is cleared to transparent before it is handed
        // out.
        assertEquals(0, small.getPixel(0, 0));
        // pollBitmap takes whatever remains, regardless of size. With bucket 16 now empty, the 64
        // bitmap comes out, and after that nothing is left.
        assertSame(big, pool.pollBitmap());
        assertNull(pool.pollBitmap());
        Bitmap recycled = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        recycled.recycle();
        buckets.release(16, recycled);
        // A recycled bitmap is not handed out, even from its own bucket.
        assertNull(pool.takeBitmap(16));
        assertFalse(CompositeHandler.isBitmapReusable(null));
        // A null bitmap and an immutable copy are both judged not reusable.
        assertFalse(CompositeHandler.isBitmapReusable(big.copy(Bitmap.Config.ARGB_8888, false)));
    }

    @Test
    public void libraryRoles() {
        // Constructed with a context and 0, the handler resolves string resources by name. An
        // unknown name gives null rather than an exception.
        CompositeHandler strings = new CompositeHandler(app, 0);
        assertEquals("Exist", strings.getStringResource("app_name"));
        assertNull(strings.getStringResource("no_such_name"));

        Intent intent = new Intent("com.huawei.hms.core.aidlservice").setComponent(new ComponentName("com.huawei.hwid", "Remote"));
        assertTrue(new CompositeHandler().bindRemoteService(app, intent, new Bundle()));
        // After the shadow marks this action as unbindable, the same call returns false. The
        // result therefore follows whether the platform allowed the bind.
        shadowOf(app).declareActionUnbindable("com.huawei.hms.core.aidlservice");
        assertFalse(new CompositeHandler().bindRemoteService(app, intent, new Bundle()));

        WorkDatabase_Impl db = new WorkDatabase_Impl(app);
        // w1 has two tags and w2 has one, yet a null work-spec id gets an empty list.
        db.helper.getWritableDatabase().execSQL("INSERT INTO WorkTag VALUES ('a', 'w1'), ('b', 'w1'), ('c', 'w2')");
        CompositeHandler tags = new CompositeHandler(db, null);
        assertEquals(List.of(), tags.getTagsForWorkSpec(null));
        db.helper.close();

        // Constructed with a context and 12, the handler builds a pipeline that handles
        // UnsatisfiedLinkError.
        config.ModuleSet recovery = new CompositeHandler(app, 12).createPipeline();
        // Recovery fails while the APK path is unchanged. After sourceDir moves, one recovery
        // succeeds, and repeating it with the same path fails again, so each new path is tried
        // only once.
        assertFalse(recovery.recover(new UnsatisfiedLinkError()));
        app.getApplicationInfo().sourceDir = "/data/app/moved/base.apk";
        assertTrue(recovery.recover(new UnsatisfiedLinkError()));
        assertFalse(recovery.recover(new UnsatisfiedLinkError()));
    }
}

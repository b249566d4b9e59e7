/*
 * Tests AppInfoHandler, whose constructor arguments select its role. The roles are an Operation
 * state holder, a session-manager provider, a cache-entry releaser, a bitmap decoder, a
 * pending-result tracker, Pigeon reply adapters, an HTTP failure sink and a DRBG factory. Results
 * show up either in its state field or in the objects handed to it, and the tests read them back
 * from there.
 */
package app.handlers;

import com.google.android.gms.common.api.ApiException;
import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.image.EncodedImage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import androidx.recyclerview.widget.x_2;
import androidx.work.Operation;
import cache.CacheEntry;
import cache.CountingCache;
import io.flutter.plugin.common.BasicMessageChannel;
import com.google.android.gms.common.api.Status;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppInfoHandlerTest {
    @Test
    public void operationStateAndFactories() throws Exception {
        // Kind 6 keeps a settable result in state. A SUCCESS state completes it with that same
        // object, and a FAILURE state completes it exceptionally.
        AppInfoHandler operation = new AppInfoHandler(6);
        Operation.State.SUCCESS success = new Operation.State.SUCCESS();
        operation.handleRequest(success);
        assertSame(success, ((future.SettableResult) operation.state).get());
        AppInfoHandler failing = new AppInfoHandler(6);
        failing.handleRequest(new Operation.State.FAILURE(new IllegalStateException("x")));
        assertTrue(((future.SettableResult) failing.state).isCompletedExceptionally());

        coroutines.CoroutineScopes scopes = new coroutines.CoroutineScopes();
        settings.SessionSettings settings = new settings.SessionSettings(new settings.SessionSettings.Configuration(new settings.SessionSettings.Application("app")));
        provider.ValueSource<Object> scopeSource = () -> scopes;
        lazy.LazyProvider settingsSource = () -> settings;
        // Kind 8, given a scope source and a settings source, builds a SessionManager that holds
        // those settings.
        session.SessionManager manager = (session.SessionManager) new AppInfoHandler(8, scopeSource, settingsSource).get();
        assertSame(settings, manager.getSettings());
    }

    @Test
    public void frescoReleaseAndDecode() {
        CountingCache cache = new CountingCache(0);
        CacheEntry entry = new CacheEntry("k", CloseableReference.of(new java.io.ByteArrayInputStream(new byte[1])));
        // One client holds the entry before release is called.
        entry.clientCount = 1;
        new AppInfoHandler(cache, entry).release(null);
        // The last client gone: back in the exclusive set, which holds none here, so it is evicted and closed.
        assertEquals(0, entry.clientCount);
        assertTrue(entry.isOrphan);
        assertTrue(!entry.valueRef.isValid());
        try {
            // A second release, with no client left, throws IllegalStateException.
            new AppInfoHandler(cache, entry).release(null);
            fail();
        } catch (IllegalStateException expected) {
        }

        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(2, 2, android.graphics.Bitmap.Config.ARGB_8888);
        // The decode function ignores its inputs and always returns the prepared bitmap.
        AppInfoHandler decoder = new AppInfoHandler((image, config) -> CloseableReference.of(bitmap));
        EncodedImage encoded = new EncodedImage(CloseableReference.of(new java.io.ByteArrayInputStream(new byte[1])));
        encoded.rotationAngle = 90;
        // The decoded image takes its bitmap from the function and its rotation from the encoded
        // image, and is flagged as not rounded.
        image.StaticBitmapImage decoded = decoder.decodeBitmap(encoded, new imaging.DecodeOptions(null));
        assertSame(bitmap, decoded.bitmapRef.get());
        assertEquals(90, decoded.rotationAngle);
        assertEquals(false, decoded.extras.get("is_rounded"));
    }

    @Test
    public void pendingResultsRepliesCallbacksAndDrbg() {
        AppInfoHandler tracker = new AppInfoHandler(3);
        Exception[] failed = {null};
        ((Map<Object, Object>) tracker.state).put((completion.CompletionSource) e -> { failed[0] = e; return true; }, true);
        tracker.notifyListeners(false, new Status(8, "gone"));
        assertEquals(8, ((ApiException) failed[0]).getStatusCode());

        List<Object> replies = new ArrayList<>();
        BasicMessageChannel.Reply<Object> reply = replies::add;
        // A success wraps the result in a one-element list. A ReplyError is sent as its code,
        // message and details.
        new AppInfoHandler(0, new ArrayList<>(), reply).onSuccess(new ArrayList<>(Arrays.asList("a")));
        new AppInfoHandler(0, null, reply).onResult(new reply.ReplyError("code", "message", "details"));
        assertEquals(Arrays.asList(Arrays.asList("a")), replies.get(0));
        assertEquals(Arrays.asList("code", "message", "details"), replies.get(1));

        Object[] resumed = {null};
        await.ResultSink sink = value -> resumed[0] = value;
        request.RequestInfo info = () -> "GET /pay";
        // A network failure resumes the sink with a Failure that wraps a RequestException named
        // after the request info, not the IOException.
        new AppInfoHandler(0, sink, info).onFailure(new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url("http://localhost/").build()), new java.io.IOException("net"));
        assertEquals("Failure(errors.RequestException: GET /pay)", resumed[0].toString());

        // The seeded generator starts with a reseed counter of 1 and a 32-byte key.
        drbg.CtrDrbg drbg = new AppInfoHandler(0, new crypto.AesEngine(), "pers".getBytes()).createSeededRng(new x_2(0, 256));
        assertEquals(1L, drbg.reseedCounter);
        assertEquals(32, drbg.key.length);
    }
}

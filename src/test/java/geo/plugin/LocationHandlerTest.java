/*
 * Tests LocationHandler in several unrelated roles, each picked by the constructor used. It can be
 * a URL lookup callback that reports a server URL or falls back to a cached one, a factory for
 * uploaders or cache stores, a holder of client settings with defaults, or the activity binding
 * that passes activity results to listeners. The fields first to sixth are set or read directly,
 * so each test depends on which constructor filled which field.
 */
package geo.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.content.Intent;
import com.huawei.hms.framework.network.grs.IQueryUrlCallBack;
import grsresponse.GrsResponse;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import ru.exist.mobile.MainActivity;
import ru.exist.mobile.Start;

@RunWith(RobolectricTestRunner.class)
public class LocationHandlerTest {
    final Context context = RuntimeEnvironment.getApplication();

    LocationHandler lookup(List<String> answers, String cachedUrl) {
        // Argument 2 picks the lookup role. In that role, first and second are the service and key
        // searched in the response, third receives the answer, fourth is the fallback URL and
        // fifth the context.
        LocationHandler query = new LocationHandler(2);
        query.first = "com.huawei.tsms";
        query.second = "ROOT";
        query.third = new IQueryUrlCallBack() {
            public void onCallBackSuccess(String url) { answers.add(url); }
            public void onCallBackFail(int code) { answers.add("fail " + code); }
        };
        query.fourth = cachedUrl;
        query.fifth = context;
        return query;
    }

    @Test
    public void grsUrlLookup() {
        List<String> answers = new ArrayList<>();
        // A response that holds the service and key gives that server URL.
        lookup(answers, "https://cached").onResponse(new GrsResponse("{\"services\":{\"com.huawei.tsms\":{\"ROOT\":\"https://server\"}}}"));
        // An empty services object falls back to the cached URL.
        lookup(answers, "https://cached").onResponse(new GrsResponse("{\"services\":{}}"));
        // An empty body with no cached URL reports null through onCallBackSuccess, not through
        // onCallBackFail.
        lookup(answers, null).onResponse(new GrsResponse(""));
        // A failure also falls back to the cached URL, and no fail code is reported.
        lookup(answers, "https://cached").onFailure();
        assertEquals(java.util.Arrays.asList("https://server", "https://cached", null, "https://cached"), answers);
    }

    @Test
    public void factoriesAndClientSettings() {
        // Each dependency is a ValueSource lambda that returns a new stub every time it is asked.
        provider.ValueSource<Object> backend = () -> new backend.BackendSource() {};
        provider.ValueSource<Object> events = () -> new store.EventStore() {};
        scheduling.SchedulerFactory<Object> scheduler = () -> new WorkScheduler() {};
        provider.ValueSource<Object> executor = () -> (java.util.concurrent.Executor) Runnable::run;
        provider.ValueSource<Object> guard = () -> new sync.Guard() {};
        provider.ValueSource<Object> health = () -> new store.HealthStore() {};
        LocationHandler uploaders = new LocationHandler(new inject.InstanceFactory<>(context), backend, events, scheduler, executor, guard, health);
        // get builds a new Uploader on each call, holding the context from the InstanceFactory.
        Uploader first = (Uploader) uploaders.get();
        assertSame(context, first.getContext());
        assertNotSame(first, uploaders.get());

        pipeline.PipelineConfig config = new pipeline.PipelineConfig(new pool.PoolFactory(), new pipeline.PipelineOption("executors"),
                new support.CacheStatsTracker() {}, new pipeline.PipelineOption("main"), new pipeline.PipelineOption("small"));
        // With a SharedFactory, get returns the same CacheStore every time, wired with the
        // config's main disk cache.
        LocationHandler stores = new LocationHandler(new shared.SharedFactory(0), config);
        pipeline.CacheStore store = (pipeline.CacheStore) stores.get();
        assertSame(store, stores.get());
        assertSame(config.getMainDiskCacheConfig(), store.getMainDiskCache());

        // Null arguments give an empty set in first, an empty map in third and
        // ClientOptions.DEFAULT in sixth.
        LocationHandler defaults = new LocationHandler(null, null, "pkg", "cls", null);
        assertTrue(((java.util.Set<?>) defaults.first).isEmpty());
        assertTrue(((java.util.Map<?, ?>) defaults.third).isEmpty());
        assertSame(options.ClientOptions.DEFAULT, defaults.sixth);
        // Passing a CompactMap as the extras must make the constructor throw ClassCastException.
        collection.CompactMap extras = new collection.CompactMap();
        extras.put("api", "value");
        try {
            new LocationHandler(Collections.singleton("scope"), extras, null, null, null);
            fail();
        } catch (ClassCastException expected) {
        }
    }

    @Test
    public void activityBinding() {
        MainActivity activity = Start.activity();
        // The engine's activity binding holds the activity itself in first.
        LocationHandler binding = activity.getFlutterEngine().getActivityBinding();
        assertSame(activity, binding.first);
        int[] seen = {0};
        // The listener records the request code and returns true to claim the result.
        binding.addListener((requestCode, resultCode, data) -> { seen[0] = requestCode; return true; });
        Intent pick = new Intent(Intent.ACTION_PICK);
        activity.startActivityForResult(pick, 7);
        // receiveResult routes the result back through the activity, and the binding passes it on
        // with the original request code 7.
        org.robolectric.Shadows.shadowOf(activity).receiveResult(pick, 0, new Intent());
        assertEquals(7, seen[0]);
    }
}

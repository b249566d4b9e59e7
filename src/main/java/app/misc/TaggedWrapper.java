/*
 * Holds many unrelated roles in one class: the `kind` field set by each constructor says which
 * role an instance plays, and `target` holds that role's state. Every method casts `target` to the
 * type its role needs, so calling a method meant for another kind fails with a ClassCastException.
 * The Bundle-backed kind reads notification fields through `getBundleString`, which the int, long,
 * boolean, JSON-array and localized readers all build on. Other roles answer Flutter method calls,
 * resolve GRS URLs, react to Wi-Fi scan results, and keep an image map whose methods all lock on
 * this instance.
 */
package app.misc;

import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.image.EncodedImage;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.JSONMessageCodec;
import io.flutter.plugin.common.JSONMethodCodec;
import io.flutter.plugin.text.ProcessTextPlugin;
import io.flutter.plugin.localization.LocalizationPlugin;
import io.flutter.plugin.view.SensitiveContentPlugin;
import io.flutter.embedding.engine.systemchannels.KeyboardStateHandler;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.StandardMethodCodec;

import app.handlers.AppInfoHandler;

import Q2.B_2;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.ContentInfo;
import android.view.accessibility.AccessibilityNodeInfo;

import com.huawei.hms.framework.network.grs.GrsClient;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingFormatArgumentException;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * One instance serves at most one of these interfaces in practice: the constructor chosen decides
 * what `target` holds, and the interface methods assume a matching type.
 */
public final class TaggedWrapper implements J6.a_2, MethodChannel.MethodCallHandler, Q.c_2, X3.a_2, T7.n_2, U.c_2 {
    // Selects which of the merged behaviours this instance provides.
    public final int kind;
    /**
     * Untyped on purpose, because its meaning depends on `kind`; it stays null for the
     * boolean-flag constructor and for the keyboard-channel constructor.
     */
    public Object target;

    /**
     * Stores the target as given, with no null check or copy, so the caller keeps sharing it.
     */
    public TaggedWrapper(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public String a() {
        // The CDN base URL from `getGrsUrl` is joined directly to a relative path that has no
        // leading slash.
        return getGrsUrl("CDN") + "tsms/ucscomponent/ucscomponent.jws";
    }

    @Override
    public String b() {
        // Unlike `a()`, the appended path starts with a slash, so the ROOT base URL is expected
        // not to end with one.
        return getGrsUrl("ROOT") + "/tsms/v2/credentials";
    }

    /**
     * Requires `target` to be a GrsClient. It looks up `serviceName` under one fixed service
     * group, passes the result to the logger, and returns it unchanged. `a()`, `b()` and `u()` all
     * get their URLs this way.
     */
    public String getGrsUrl(String serviceName) {
        GrsClient grsClient = (GrsClient) this.target;
        Object[] logArgs = new Object[1];
        String url = grsClient.synGetGrsUrl("com.huawei.tsms", serviceName);
        logArgs[0] = url;
        L7.a_2.g("InnerGrsUrlImpl", "synGetGrsUrl : {0}", logArgs);
        return url;
    }

    /**
     * The flag is ignored and `target` is left null, so only methods that do not read `target` can
     * be used on this instance.
     */
    public TaggedWrapper(int kind, boolean flag) {
        this.kind = kind;
    }

    public TaggedWrapper(int kind) {
        this.kind = kind;
        // Kind 26 gets a counter that starts at 0. Any other kind gets a set backed by a
        // WeakHashMap, so an element stays in the set only while something else still refers to
        // it.
        switch (kind) {
            case 26:
                this.target = new AtomicInteger(0);
                return;
            default:
                this.target = Collections.newSetFromMap(new WeakHashMap());
                return;
        }
    }

    public TaggedWrapper(B_2 value) {
        this.kind = 19;
        // A null value fails here, before anything is stored.
        Objects.requireNonNull(value);
        this.target = value;
    }

    /**
     * Fixes `kind` at 23 whatever the caller wants. The `map` argument is used only if this call
     * is the one that creates the shared LocationHandler; later calls reuse the first instance and
     * their map is ignored.
     */
    public TaggedWrapper(Context context, Map map) {
        this.kind = 23;
        this.target = new app.core2.CompositeHandler(context, 8);
        // Shared instance, created on first use.
        geo.plugin.LocationHandler instance;
        // Locking on one class object means two threads creating wrappers at the same time still
        // build a single shared instance.
        synchronized (Sb.a_2.class) {
            instance = geo.plugin.LocationHandler.instance;
            if (instance == null) {
                instance = new geo.plugin.LocationHandler(context, map);
                geo.plugin.LocationHandler.instance = instance;
            }
        }
        // Each object in this chain wraps the one before it. The final `a(...)` call passes in the
        // collector, and no part of the chain is kept on this wrapper afterwards.
        Sb.i component = (Sb.i) ((kotlin.Lazy) instance.third).getValue();
        Sb.j settings = new Sb.j((Map) component.c.getValue());
        Sb.l_2 source = component.a;
        // `getClass()` throws a NullPointerException if `source` is null, so a missing source
        // fails here instead of later inside the chain.
        source.getClass();
        N0.i producer = new N0.i(7, source, settings);
        Rb.b_2 flow = new Rb.b_2(producer);
        Ja.d_2 mapper = new Ja.d_2(9, source);
        Rb.d_2 scheduled = L7.c_2.c(new Rb.d_2(flow, mapper), Qb.e_2.a());
        Sb.d_2 first = Sb.d_2.g;
        Rb.d_2 pipeline = new Rb.d_2(scheduled, first);
        Sb.d_2 second = Sb.d_2.f;
        Qb.h_2 collector = Qb.h_2.e;
        pipeline.a(new Rb.c_2(collector, second));
    }

    public TaggedWrapper(DartExecutor messenger, int kind) {
        this.kind = kind;
        // Kind 15 only keeps a JSON message channel on "flutter/system". Any other kind builds a
        // "flutter/navigation" method channel and registers a handler on it. The channel is stored
        // in `target` before the handler is set.
        switch (kind) {
            case 15:
                this.target = new BasicMessageChannel(messenger, "flutter/system", JSONMessageCodec.INSTANCE, null);
                return;
            default:
                app.reflect.ObjectFactory handler = new app.reflect.ObjectFactory(2);
                MethodChannel channel = new MethodChannel(messenger, "flutter/navigation", JSONMethodCodec.INSTANCE, null);
                this.target = channel;
                channel.setMethodCallHandler(handler);
                return;
        }
    }

    public TaggedWrapper(Bundle bundle) {
        this.kind = 6;
        // Fails fast with the message "data". The copy taken below means later changes to the
        // caller's Bundle do not change what the notification readers see.
        if (bundle == null) {
            throw new NullPointerException("data");
        }
        this.target = new Bundle(bundle);
    }

    public TaggedWrapper(BinaryMessenger messenger) {
        this.kind = 11;
        // The keyboard handler gets this wrapper, while the channel itself is not kept in any
        // field of it.
        KeyboardStateHandler handler = new KeyboardStateHandler(this);
        new MethodChannel(messenger, "flutter/keyboard", StandardMethodCodec.INSTANCE, null).setMethodCallHandler(handler);
    }

    public TaggedWrapper(Ta.a_2 threadFactory) {
        this.kind = 29;
        // With no core threads and a SynchronousQueue, each submitted task is handed straight to a
        // thread: an idle one if there is one, otherwise a new one, with no upper limit. Idle
        // threads end after 60 seconds.
        this.target = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue(), threadFactory);
    }

    public TaggedWrapper(ClipData data, int source) {
        this.kind = 17;
        // `build`, `e`, `f` and `setExtras` all cast `target` to ContentInfo.Builder, so they rely
        // on this value being one.
        this.target = B1.j.n(data, source);
    }

    public TaggedWrapper(Context context, String str) {
        this.kind = 22;
        // The decoded text is used only to choose which object to create and is not stored. A
        // missing value, an encoding error or an IllegalArgumentException from the decoder all end
        // up as null, which selects the second type.
        String cryptoRules = M7.d_2.b(context, str, "agc_plugin_", "crypto");
        String decoded;
        if (cryptoRules != null) {
            try {
                decoded = new String(S4.a_2.a(cryptoRules), "utf-8");
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                Log.e("ReaderStrategy", "UnsupportedEncodingException" + e.getMessage());
                decoded = null;
            }
        } else {
            decoded = null;
        }

        if (!TextUtils.isEmpty(decoded)) {
            this.target = new h3.e_2(context, str);
        }  else {
            this.target = new y5.b_2(context, str);
        }
    }

    /**
     * Returns 0 when the config value is empty or not an integer. For example, "2" gives 2, while
     * "" or "abc" gives 0, and a parse failure is logged through the same logger.
     */
    public static int getScanModel() {
        String config = n6.b_2.a.c("geo_position_type");
        w6.b_2.f("ScanTask", "getConfig, model is " + config);
        int model = 0;
        if (!TextUtils.isEmpty(config)) {
            try {
                model = Integer.parseInt(config);
            } catch (NumberFormatException e) {
                w6.b_2.b("ScanTask", "scan model parse fail, NumberFormatException");
            }
        }
        w6.b_2.f("ScanTask", "final model is " + model);
        return model;
    }

    public static boolean isNotificationFlagSet(Bundle bundle) {
        // Matches only the exact string "1", under either the short "gcm.n." key or its
        // "gcm.notification." form. "true" does not count here, unlike in `getBooleanParam`.
        return "1".equals(bundle.getString("gcm.n.e")) || "1".equals(bundle.getString("gcm.n.e".replace("gcm.n.", "gcm.notification.")));
    }

    public static TaggedWrapper createCollectionItem(boolean selected, int rowIndex, int rowSpan, int columnIndex, int columnSpan) {
        // Kind 20. The heading argument is fixed to false, and `selected` is passed last, as the
        // platform `obtain` signature expects.
        return new TaggedWrapper(20, AccessibilityNodeInfo.CollectionItemInfo.obtain(rowIndex, rowSpan, columnIndex, columnSpan, false, selected));
    }

    @Override
    public Q.f_2 build() {
        // Only valid for kind 17, whose target is a ContentInfo.Builder. Each call builds a new
        // ContentInfo from the builder's current state.
        return new Q.f_2(new E9.g_2(((ContentInfo.Builder) this.target).build()));
    }

    @Override
    public Object a_4() {
        // The value from the wrapped provider must be a T3.i, otherwise this cast throws before
        // any wrapping happens.
        Object provided = ((X3.b_2) this.target).a_4();
        return new T3.f_2((T3.i) provided);
    }

    @Override
    public void b(List list) {
        // Handles a successful Wi-Fi scan. There are three early exits (empty input, nothing left
        // after filtering, result equal to the cache), and each one only logs, leaving both the
        // cache and the task untouched.
        if (list.isEmpty()) {
            w6.b_2.b("OnlyWifi", "scan wifi success, scanResultList is empty");
            return;
        }
        I6.a_2 wifiScanTask = (I6.a_2) this.target;

        // Below, the pair's first element is used as a Long and its second as the filtered result
        // list.
        Pair pair = H6.b_2.e(list);

        List filtered = (List) pair.second;
        if (filtered.size() < 1) {
            w6.b_2.b("OnlyWifi", "handlerWifiScanFail, filterResult is empty");
            return;
        }

        // Compares against the list already cached, so an unchanged scan does not trigger the task
        // again.
        if (H6.b_2.i(filtered, G6.a_2.b().d)) {
            w6.b_2.b("OnlyWifi", "The Wi-Fi scanning result is the same as that in the cache.");
            return;
        }

        // Both cache fields are written from the same pair, so the stored time and list belong
        // together.
        G6.a_2 cache = G6.a_2.b();
        cache.getClass();
        cache.e = (Long) pair.first;
        cache.d = (List) pair.second;

        // The cache is updated before the flag is cleared and `p()` is called on the task.
        wifiScanTask.f = false;
        wifiScanTask.a.p();
    }

    @Override
    public void c() {
        // Handles a failed scan by logging a fixed message only; no state changes and nothing is
        // retried.
        w6.b_2.f("OnlyWifi", "wifi scan fail, code is 10000");
    }

    @Override
    public void onMethodCall(AppInfoHandler call, MethodChannel.Result result) {
        // 2 is the default used when the value is exactly 2, so both switches below only assign 0,
        // 1 or 3 themselves.
        int sensitivity = 2;
        boolean supported = true;
        switch (kind) {
            case 13: {
                AppInfoHandler channel = (AppInfoHandler) this.target;
                if ((ProcessTextPlugin) channel.state != null) {
                    String method = (String) call.store;
                    Object arguments = call.state;

                    if (!method.equals("ProcessText.processTextAction")) {
                        // Any method name other than the two text-processing ones is answered with
                        // `notImplemented`.
                        if (!method.equals("ProcessText.queryTextActions")) {
                            result.notImplemented();
                        } else {
                            try {
                                result.success(((ProcessTextPlugin) channel.state).queryTextActions());
                            }
                            catch (IllegalStateException e) {
                                result.error("error", e.getMessage(), null);
                            }
                        }
                    }
                    else {
                        try {
                            // The arguments are expected as a list of [String, String, Boolean].
                            // Only IllegalStateException is turned into an error reply.
                            ArrayList arrayList = (ArrayList) arguments;
                            ((ProcessTextPlugin) channel.state).processTextAction((String) arrayList.get(0), (String) arrayList.get(1), ((Boolean) arrayList.get(2)).booleanValue(), result);
                        } catch (IllegalStateException e2) {
                            result.error("error", e2.getMessage(), null);
                        }
                    }
                }
                return;
            }

            default: {
                E9.g_2 channel = (E9.g_2) this.target;
                if ((SensitiveContentPlugin) channel.b != null) {
                    String method = (String) call.store;
                    switch (method) {
                        case "SensitiveContent.getContentSensitivity":
                            try {
                                // Maps the plugin's value to the reply: 0 to 0, 1 to 1, 2 to 2
                                // (the default), and any other value such as 7 to 3.
                                int current = ((SensitiveContentPlugin) channel.b).getContentSensitivity();
                                if (current != 0) {
                                    if (current != 1) {
                                        if (current != 2) {
                                            sensitivity = 3;
                                        }
                                    } else {
                                        sensitivity = 1;
                                    }
                                } else {
                                    sensitivity = 0;
                                }
                                result.success(sensitivity);
                            } catch (IllegalStateException | IllegalArgumentException e3) {
                                result.error("error", e3.getMessage(), null);
                            }
                            break;

                        case "SensitiveContent.setContentSensitivity": {
                            // The argument is unboxed before the try block. Inside it, indices 0,
                            // 1 and 2 pass through unchanged, while an index such as 5 throws an
                            // IllegalArgumentException that the catch below turns into an "error"
                            // reply.
                            int index = (Integer) call.state;
                            try {
                                SensitiveContentPlugin handler = (SensitiveContentPlugin) channel.b;
                                channel.getClass();
                                if (index != 0) {
                                    if (index != 1) {
                                        if (index != 2) {
                                            throw new IllegalArgumentException(S2.i.h(index,
                                                    "contentSensitivityIndex ",
                                                    " not known to the SensitiveContentChannel."));
                                        }
                                    } else {
                                        sensitivity = 1;
                                    }
                                } else {
                                    sensitivity = 0;
                                }
                                handler.setContentSensitivity(sensitivity);
                                result.success(null);
                            } catch (IllegalStateException | IllegalArgumentException e4) {
                                result.error("error", e4.getMessage(), null);
                            }
                            break;
                        }

                        case "SensitiveContent.isSupported":
                            ((SensitiveContentPlugin) channel.b).getClass();
                            // `supported` is always true, so the reply is true only on API level
                            // 35 or higher and false below that.
                            result.success(Build.VERSION.SDK_INT < 35 ? false : supported);
                            break;

                        default:
                            result.notImplemented();
                            break;
                    }
                }
                return;
            }
        }
    }

    @Override
    public Object a(U.b_2 completer) {
        // Hands the completer to the stored function and returns whatever it returns, without any
        // check.
        return ((kotlin.jvm.functions.Function1) this.target).invoke(completer);
    }

    /**
     * Returns a new Bundle that keeps only keys starting with "google.c.a." plus "from". Keys are
     * read from `source` but removed from the copy, so the set being iterated is never changed.
     * For example, {from, google.c.a.e, gcm.n.title} becomes {from, google.c.a.e}.
     */
    public Bundle getFilteredExtras() {
        Bundle source = (Bundle) this.target;
        Bundle bundle_result = new Bundle(source);

        for (String key : source.keySet()) {
            if (!key.startsWith("google.c.a.") && !key.equals("from")) {
                bundle_result.remove(key);
            }
        }
        return bundle_result;
    }

    public boolean getBooleanParam(String key) {
        String bundleString = getBundleString(key);
        // True for "1" or for "true" in any letter case. An absent key gives null, which
        // `Boolean.parseBoolean` treats as false.
        return "1".equals(bundleString) || Boolean.parseBoolean(bundleString);
    }

    /**
     * Null when the key is absent or empty, and also when the value does not parse: "12" gives 12,
     * while "1.5" gives null and logs a warning using the short key name.
     */
    public Integer getIntParam(String key) {
        String bundleString = getBundleString(key);
        if (TextUtils.isEmpty(bundleString)) {
            return null;
        }
        try {
            return Integer.valueOf(Integer.parseInt(bundleString));
        } catch (NumberFormatException e) {
            Log.w("NotificationParams", "Couldn't parse value of " + stripGcmPrefix(key) + "(" + bundleString + ") into an int");
            return null;
        }
    }

    /**
     * Same rules as `getIntParam`, but for a long stored under the event-time key (or its
     * "gcm.notification." alias).
     */
    public Long getEventTime() {
        String bundleString = getBundleString("gcm.n.event_time");
        if (TextUtils.isEmpty(bundleString)) {
            return null;
        }
        try {
            return Long.valueOf(Long.parseLong(bundleString));
        } catch (NumberFormatException e) {
            Log.w("NotificationParams", "Couldn't parse value of " + stripGcmPrefix("gcm.n.event_time") + "(" + bundleString + ") into a long");
            return null;
        }
    }

    /**
     * Expects a JSON array of exactly three items: a colour string, then two ints read with
     * `optInt`, so a non-numeric entry becomes 0. For example, ["#FF0000",100,200] gives {parsed
     * colour,100,200}. Any problem produces null and a warning rather than an exception.
     */
    public int[] getLightSettings() {
        JSONArray array = getJsonArrayParam("gcm.n.light_settings");
        if (array == null) {
            return null;
        }
        int[] settings = new int[3];
        try {
            if (array.length() != 3) {
                throw new JSONException("lightSettings don't have all three fields");
            }
            int color = Color.parseColor(array.optString(0));
            // A parsed colour equal to this constant is rejected through the same
            // IllegalArgumentException path that `Color.parseColor` uses for an unknown colour
            // string.
            if (color == -16777216) {
                throw new IllegalArgumentException("Transparent color is invalid");
            }
            settings[0] = color;
            settings[1] = array.optInt(1);
            settings[2] = array.optInt(2);
            return settings;
        } catch (JSONException e) {
            Log.w("NotificationParams", "LightSettings is invalid: " + array + ". Skipping setting LightSettings");
            return null;
        } catch (IllegalArgumentException e2) {
            Log.w("NotificationParams", "LightSettings is invalid: " + array + ". " + e2.getMessage() + ". Skipping setting LightSettings");
            return null;
        }
    }

    /**
     * Needs at least two entries: [500] gives null, while [0,200,100] gives {0,200,100}. A
     * non-numeric entry becomes 0 through `optLong` instead of failing.
     */
    public long[] getVibrateTimings() {
        JSONArray array = getJsonArrayParam("gcm.n.vibrate_timings");
        if (array == null) {
            return null;
        }
        try {
            if (array.length() <= 1) {
                throw new JSONException("vibrateTimings have invalid length");
            }
            int length = array.length();
            long[] timings = new long[length];
            for (int index = 0; index < length; index++) {
                timings[index] = array.optLong(index);
            }
            return timings;
        } catch (JSONException | NumberFormatException e) {
            Log.w("NotificationParams", "User defined vibrateTimings is invalid: " + array + ". Skipping setting vibrateTimings.");
            return null;
        }
    }

    /**
     * Tries three sources in turn: a literal value under `key`; otherwise a resource name under
     * key+"_loc_key", resolved as a string resource in `packageName`; and, when key+"_loc_args"
     * exists, that resource formatted with those arguments. For example,
     * "title_loc_key"="greeting" with args ["5"] gives getString(id, "5"). An unknown resource or
     * a missing format argument gives null.
     */
    public String getLocalizedString(Resources resources, String packageName, String key) {
        String bundleString = getBundleString(key);
        if (!TextUtils.isEmpty(bundleString)) {
            return bundleString;
        }
        String locKey = getLocKey(key);
        if (TextUtils.isEmpty(locKey)) {
            return null;
        }
        int identifier = resources.getIdentifier(locKey, "string", packageName);
        if (identifier == 0) {
            Log.w("NotificationParams", stripGcmPrefix(key.concat("_loc_key")) + " resource not found: " + key + " Default value will be used.");
            return null;
        }
        Object[] locArgs = getLocArgs(key);
        if (locArgs == null) {
            return resources.getString(identifier);
        }
        try {
            return resources.getString(identifier, locArgs);
        } catch (MissingFormatArgumentException e) {
            Log.w("NotificationParams", "Missing format argument for " + stripGcmPrefix(key) + ": " + Arrays.toString(locArgs) + " Default value will be used.", e);
            return null;
        }
    }

    /**
     * Goes through `getBundleString`, so the "gcm.notification." alias is also accepted for the
     * "_loc_key" suffix.
     */
    public String getLocKey(String key) {
        return getBundleString(key.concat("_loc_key"));
    }

    /**
     * Every element is turned into a string with `optString`. An absent or malformed array gives
     * null, whereas "[]" gives an empty array, which `getLocalizedString` still passes as format
     * arguments.
     */
    public Object[] getLocArgs(String key) {
        JSONArray array = getJsonArrayParam(key.concat("_loc_args"));
        if (array == null) {
            return null;
        }
        int length = array.length();
        String[] args = new String[length];
        for (int index = 0; index < length; index++) {
            args[index] = array.optString(index);
        }
        return args;
    }

    /**
     * Only used when `target` is the copied Bundle. If the exact key is missing and starts with
     * "gcm.n.", the "gcm.notification." form is tried; for example, "gcm.n.title" falls back to
     * "gcm.notification.title". Returns null if neither key is present.
     */
    public String getBundleString(String key) {
        Bundle bundle = (Bundle) this.target;
        if (!bundle.containsKey(key) && key.startsWith("gcm.n.")) {
            String str_gcm_notification = key.startsWith("gcm.n.") ? key.replace("gcm.n.", "gcm.notification.") : key;

            if (bundle.containsKey(str_gcm_notification)) {
                key = str_gcm_notification;
            }
        }
        return bundle.getString(key);
    }

    /**
     * Null for an absent or empty value, and also for malformed JSON, which additionally logs a
     * warning, so callers only need to check for null.
     */
    public JSONArray getJsonArrayParam(String key) {
        String bundleString = getBundleString(key);
        if (TextUtils.isEmpty(bundleString)) {
            return null;
        }
        try {
            return new JSONArray(bundleString);
        } catch (JSONException e) {
            Log.w("NotificationParams", "Malformed JSON for key " + stripGcmPrefix(key) + ": " + bundleString + ", falling back to default");
            return null;
        }
    }

    public static String stripGcmPrefix(String key) {
        // Removes only the six-character "gcm.n." prefix, so "gcm.n.title" becomes "title", while
        // "gcm.notification.title" comes back unchanged.
        return key.startsWith("gcm.n.") ? key.substring(6) : key;
    }

    @Override
    public void e(Uri uri) {
        // `e`, `f` and `setExtras` each pass their argument to the ContentInfo.Builder held by
        // kind 17. The next `build()` sees all of them.
        B1.j.x((ContentInfo.Builder) this.target, uri);
    }

    @Override
    public void f(int flags) {
        B1.j.w((ContentInfo.Builder) this.target, flags);
    }

    @Override
    public void setExtras(Bundle bundle) {
        B1.j.y((ContentInfo.Builder) this.target, bundle);
    }

    @Override
    public String u() {
        // Returns the GRS URL for the "HA" service with no path added.
        return getGrsUrl("HA");
    }

    /**
     * Synchronized like the other map methods, so the count it reports reflects a finished update.
     */
    public synchronized void logSize() {
        M1.a_2.d(TaggedWrapper.class, "Count = %d", ((HashMap) this.target).size());
    }

    /**
     * Despite its name, this method only removes an entry: the entry stored for `cacheKey` goes
     * away when it shares the same underlying buffer as `image`. Null arguments fail through
     * `getClass()`, an invalid image throws, and a missing entry returns right away.
     */
    public synchronized void putEntry(SimpleCacheKey cacheKey, EncodedImage image) {
        cacheKey.getClass();
        image.getClass();
        if (!EncodedImage.isValid(image)) {
            throw new IllegalArgumentException();
        }

        EncodedImage activeEntry = (EncodedImage) ((HashMap) this.target).get(cacheKey);
        if (activeEntry == null) {
            return;
        }

        // Both buffers are cloned so they stay open while being compared. Every path below closes
        // both clones and the stored entry.
        CloseableReference activeRef = CloseableReference.cloneOrNull(activeEntry.byteBufferRef);
        CloseableReference imageRef = CloseableReference.cloneOrNull(image.byteBufferRef);

        // The entry is removed only when both references point to the same buffer.
        if (activeRef != null && imageRef != null) {
            boolean sameBuffer;
            try {
                // The buffers are compared by identity, so two images holding equal bytes in
                // different buffers do not match.
                sameBuffer = activeRef.get() == imageRef.get();
                if (sameBuffer) {
                    ((HashMap) this.target).remove(cacheKey);
                }
            } catch (Throwable e) {
                // The references are released before rethrowing so a failure does not leave them
                // open.
                imageRef.close();
                activeRef.close();
                activeEntry.close();
                throw e;
            }
            // After a removal the new map size is reported; when the buffers differ, the entry
            // stays and only the clones are closed below.
            if (sameBuffer) {
                imageRef.close();
                activeRef.close();
                activeEntry.close();
                logSize();
                return;
            }
        }
        // `closeSafely` accepts null, which covers the case where either clone could not be made.
        CloseableReference.closeSafely(imageRef);
        CloseableReference.closeSafely(activeRef);
        activeEntry.close();
    }

    /**
     * Returns a clone of a valid entry, so the caller owns a separate reference to close. An entry
     * that is no longer valid is removed, logged only when level 5 is enabled, and reported as
     * null. The locks are always taken in the order this wrapper first, then the image.
     */
    public synchronized EncodedImage getActiveEntry(SimpleCacheKey cacheKey) {
        EncodedImage closeableImage = (EncodedImage) ((HashMap) this.target).get(cacheKey);
        if (closeableImage != null) {
            synchronized (closeableImage) {
                if (EncodedImage.isValid(closeableImage)) {
                    return EncodedImage.cloneOrNull(closeableImage);
                }
                ((HashMap) this.target).remove(cacheKey);
                int entryHash = System.identityHashCode(closeableImage);
                String keyName = cacheKey.key;
                int keyHash = System.identityHashCode(cacheKey);
                if (M1.a_2.a.a(5)) {
                    M1.b_2.b(5, TaggedWrapper.class.getSimpleName(),
                            "Found closed reference " + entryHash + " for key " + keyName + " (" + keyHash + ")");
                }
            }
            return null;
        }
        return closeableImage;
    }

    /**
     * Requires `target` to be an Activity and writes to a private preferences file. Only non-null
     * arguments are written, so earlier values for null ones remain. The paths are stored as a
     * set, so duplicates merge and order is lost, and `apply()` writes to disk asynchronously.
     */
    public void saveImagePickerResult(String errorCode, String errorMessage, ArrayList imagePaths) {
        SharedPreferences sharedPreferences = ((Activity) this.target).getSharedPreferences("flutter_image_picker_shared_preference", 0);
        SharedPreferences.Editor editorEdit = sharedPreferences.edit();
        if (imagePaths != null) {
            editorEdit.putStringSet("flutter_image_picker_image_path", new HashSet(imagePaths));
        }

        if (errorCode != null) {
            editorEdit.putString("flutter_image_picker_error_code", errorCode);
        }

        if (errorMessage != null) {
            editorEdit.putString("flutter_image_picker_error_message", errorMessage);
        }
        editorEdit.apply();
    }

    /**
     * A null tag uses the plugin context's current configuration. Otherwise the locale is set on a
     * copy of that configuration, so the base context stays unchanged. The package name always
     * comes from the base context, and an unknown key gives null.
     */
    public String getStringForLocale(String key, String localeTag) {
        LocalizationPlugin localization = (LocalizationPlugin) this.target;

        Context context_use = localization.context;
        if (localeTag != null) {
            Locale locale = LocalizationPlugin.localeFromString(localeTag);
            Configuration configuration = new Configuration(localization.context.getResources().getConfiguration());
            configuration.setLocale(locale);

            context_use = localization.context.createConfigurationContext(configuration);
        }
        String packageName = localization.context.getPackageName();
        int identifier = context_use.getResources().getIdentifier(key, "string", packageName);

        if (identifier != 0) {
            return context_use.getResources().getString(identifier);
        }
        return null;
    }

}

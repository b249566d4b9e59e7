/*
 * Adapts one class to many small jobs: reading a hex keyset from preferences, relaying
 * message-channel replies, counting cache hits, answering geocoding method calls, forwarding key
 * events, pooling bitmaps by size, building an image pipeline, supplying session ids, and looking
 * up string resources and work tags. State lives only in the untyped fields primary and secondary.
 * Each method casts them to the types it expects. The object must therefore be built, by the
 * matching constructor or by assignment, with the right pair before that method is called, or the
 * cast throws ClassCastException.
 */
package app.core2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.location.Geocoder;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.KeyEvent;

import androidx.work.impl.WorkDatabase_Impl;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;
import io.flutter.plugin.common.MethodChannel;
import bitmaps.ImageContext;
import bitmaps.PoolBucket;
import com.facebook.cache.common.SimpleCacheKey;
import app.dispatch.CallbackDispatcher;
import app.handlers.AppInfoHandler;
import config.ModuleSet;
import geocoding.GeocodeListenerAdapter;
import geocoding.PlacemarkGeocodeListener;
import keyboard.KeyEventResponder;
import keyboard.KeyboardDelegate;
import keychannel.KeyEventSender;
import keyevents.KeyEventResponse;
import logging.Logs;
import modules.ContextStage;
import pipeline.PipelineStep;
import pools.BucketMap;
import providers.InstanceProvider;
import provider.ValueSource;
import queries.PooledQuery;
import com.facebook.common.references.CloseableReference;
import coroutines.sync.SessionId;
import settings.SessionSettings;
import shared.FixedStage;
import shared.PresetStage;
import shared.RequestListener;
import shared.ValueCache;
import textinput.CombiningCharacterTracker;
import validation.Checks;

import com.huawei.hms.support.log.HMSLog;
import com.yandex.pay.InternalSessionDependencies;

import java.io.CharConversionException;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.List;
import com.google.crypto.tink.subtle.Hex;
import java.util.StringTokenizer;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.random.PlatformRandomKt;
import kotlin.random.Random;
import kotlin.ranges.CharRange;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;

public final class CompositeHandler implements KeyEventResponder, BasicMessageChannel.Reply, ValueSource, ValueCache, MethodChannel.MethodCallHandler, KeysetSource {

    public static KeyboardDelegate delegate;
    /**
     * Its role depends on the caller. It may be SharedPreferences, a binary reply, the wrapped
     * cache, a Router, a key event sender, a Context, Resources, the pool's tracking HashSet, an
     * InstanceProvider or the work database. For bindRemoteService it is the service connection.
     */
    public Object primary;
    public Object secondary;

    /**
     * The preference key comes from secondary and the SharedPreferences from primary. A missing
     * value raises FileNotFoundException. A value that is not a string, or not valid hex, is
     * rethrown as CharConversionException. For example, "0aff" decodes to the two bytes 0x0a and
     * 0xff.
     */
    public byte[] readKeyset() throws CharConversionException, FileNotFoundException {
        String prefKey = (String) this.secondary;
        try {
            String prefValue = ((SharedPreferences) this.primary).getString(prefKey, null);
            if (prefValue != null) {
                return Hex.decode(prefValue);
            }
            throw new FileNotFoundException("can't read keyset; the pref value " + prefKey + " does not exist");
        } catch (ClassCastException | IllegalArgumentException e) {
            throw new CharConversionException("can't read keyset; the pref value " + prefKey
                    + " is not a valid hex string");
        }
    }

    @Override
    public void reply(Object message) {
        // The codec is taken from the channel owned by the incoming handler in secondary. The
        // message is encoded into a ByteBuffer before it goes to the binary reply in primary.
        ByteBuffer buffer = ((MessageCodec) ((BasicMessageChannel) ((BasicMessageChannel.IncomingMessageHandler) this.secondary).channel).codec).encodeMessage(message);
        ((BinaryMessenger.BinaryReply) this.primary).reply(buffer);
    }

    @Override
    public CloseableReference lookup(SimpleCacheKey key) {
        // The lookup is delegated to the wrapped cache in primary, and the listener in secondary
        // is told whether it hit or missed. The result is returned unchanged, so a miss still
        // returns null.
        CloseableReference lookupResult = ((ValueCache) this.primary).lookup(key);
        RequestListener requestListener = (RequestListener) this.secondary;
        
        if (lookupResult == null) {
            requestListener.onMiss(key);
        } else {
            requestListener.onHit(key);
        }
        
        return lookupResult;
    }

    @Override
    public CloseableReference handleRequest(SimpleCacheKey key, CloseableReference requestPair) {
        RequestListener listener = (RequestListener) this.secondary;
        
        // The listener is notified before delegating, so onStored fires even if the wrapped cache
        // then throws.
        listener.onStored(key);
        
        return ((ValueCache) this.primary).handleRequest(key, requestPair);
    }

    @Override
    public void onMethodCall(AppInfoHandler call, MethodChannel.Result result) {
        // The Router supplies the Context in target and an optional Locale in payload. The method
        // name is read from call.store, and any name not matched below gets notImplemented.
        Router router = (Router) this.primary;
        String methodName = (String) call.store;
        switch (methodName) {
            case "placemarkFromCoordinates": {
                double latitude = ((Double) call.lookup("latitude")).doubleValue();
                double longitude = ((Double) call.lookup("longitude")).doubleValue();
                PlacemarkGeocodeListener listener = new PlacemarkGeocodeListener(result, latitude, longitude);
                Locale locale = (Locale) router.payload;
                // A null payload means no locale was set, so the Geocoder falls back to the device
                // default locale.
                Geocoder geocoder = locale != null ? new Geocoder((Context) router.target, locale) : new Geocoder((Context) router.target);
                // On API 33 and above, the asynchronous listener-based geocoding call is used.
                // Older releases use the blocking getFromLocation on the calling thread, with at
                // most 5 results, and report an IOException through the same listener.
                if (Build.VERSION.SDK_INT >= 33) {
                    io.flutter.embedding.engine.renderer.b_2.c(geocoder, latitude, longitude, new GeocodeListenerAdapter(listener, 1));
                    return;
                }
                try {
                    listener.onGeocode(geocoder.getFromLocation(latitude, longitude, 5));
                    return;
                } catch (IOException e) {
                    listener.onError(e.getMessage());
                    return;
                }
            }
            case "isPresent":
                result.success(Boolean.valueOf(Geocoder.isPresent()));
                return;
            case "locationFromAddress": {
                String address = (String) call.lookup("address");
                // A null or empty address is rejected with ARGUMENT_ERROR before any geocoding
                // work starts.
                if (address == null || address.isEmpty()) {
                    result.error("ARGUMENT_ERROR", "Supply a valid value for the 'address' parameter.", null);
                    return;
                }
                // Both address methods use the same router lookup and differ only in the callback
                // that shapes the result.
                router.getFromLocationName(address, new AddressLocationCallback(result, address, false));
                return;
            }
            case "placemarkFromAddress": {
                String address = (String) call.lookup("address");
                if (address == null || address.isEmpty()) {
                    result.error("ARGUMENT_ERROR", "Supply a valid value for the 'address' parameter.", null);
                    return;
                }
                router.getFromLocationName(address, new CompositeTask(13, result, address));
                return;
            }
            case "setLocaleIdentifier": {
                String localeIdentifier = (String) call.lookup("localeIdentifier");
                Locale locale = null;
                if (localeIdentifier != null && !localeIdentifier.isEmpty()) {
                    // The identifier is split on "_". "en_US_POSIX" yields the three-part Locale,
                    // "en_US" the two-part one, and "en" the language-only one. Tokens after the
                    // third are ignored. A null or empty identifier leaves locale null, which
                    // resets geocoding to the default locale.
                    StringTokenizer stringTokenizer = new StringTokenizer(localeIdentifier, "_", false);
                    String language = stringTokenizer.hasMoreTokens() ? stringTokenizer.nextToken() : null;
                    String country = stringTokenizer.hasMoreTokens() ? stringTokenizer.nextToken() : null;
                    String variant = stringTokenizer.hasMoreTokens() ? stringTokenizer.nextToken() : null;
                    if (language != null && country != null && variant != null) {
                        locale = new Locale(language, country, variant);
                    } else if (language != null && country != null) {
                        locale = new Locale(language, country);
                    } else if (language != null) {
                        locale = new Locale(language);
                    }
                }
                // The stored locale only affects Geocoder instances created by later
                // placemarkFromCoordinates calls.
                router.payload = locale;
                result.success(Boolean.TRUE);
                return;
            }
            default:
                result.notImplemented();
                return;
        }
    }

    @Override
    public void onKeyEvent(KeyEvent event, KeyEventResponse result) {
        int action = event.getAction();
        
        // Only ACTION_DOWN (0) and ACTION_UP (1) are forwarded. Any other action, such as
        // ACTION_MULTIPLE, is answered as unhandled at once.
        if (0 != action && 1 != action) {
            result.onHandled(false);
            return;
        }
        
        CombiningCharacterTracker keyEventChecker = (CombiningCharacterTracker) this.secondary;
        int index = event.getUnicodeChar();
        // The tracker in secondary receives every forwarded character, so dead-key state carries
        // over from one event to the next.
        Character keyChar = keyEventChecker.combine(index);
        
        boolean isKeyDown = (action == 0);
        
        CallbackDispatcher dispatcher = new CallbackDispatcher(5, result);
        KeyEventSender channel = (KeyEventSender) this.primary;
        
        HashMap params = new HashMap();
        params.put("type", isKeyDown ? "keydown" : "keyup");
        params.put("keymap", "android");
        params.put("flags", Integer.valueOf(event.getFlags()));
        // plainCodePoint ignores modifiers while codePoint applies the current meta state. With
        // Shift held on the A key, for example, these are 97 and 65.
        params.put("plainCodePoint", Integer.valueOf(event.getUnicodeChar(0)));
        params.put("codePoint", Integer.valueOf(event.getUnicodeChar()));
        params.put("keyCode", Integer.valueOf(event.getKeyCode()));
        params.put("scanCode", Integer.valueOf(event.getScanCode()));
        params.put("metaState", Integer.valueOf(event.getMetaState()));
        params.put("character", keyChar.toString());
        params.put("source", Integer.valueOf(event.getSource()));
        params.put("deviceId", Integer.valueOf(event.getDeviceId()));
        params.put("repeatCount", Integer.valueOf(event.getRepeatCount()));
        
        // The send callback wraps the dispatcher that holds result, so the channel's reply reaches
        // the KeyEventResponse through both wrappers.
        CallbackDispatcher callback = new CallbackDispatcher(16, dispatcher);
        ((BasicMessageChannel) channel.channel).send(params, callback);
    }

    /**
     * A bitmap is reusable only when it is non-null, not recycled and mutable. A warning is logged
     * for recycled and for immutable bitmaps, but not for null.
     */
    public static boolean isBitmapReusable(Bitmap bitmap) {
        if (bitmap != null) {
            if (bitmap.isRecycled()) {
                Logs.warn("BitmapPoolBackend", "Cannot reuse a recycled bitmap: %s", bitmap);
                return false;
            }
            if (bitmap.isMutable()) {
                return true;
            }
            Logs.warn("BitmapPoolBackend", "Cannot reuse an immutable bitmap: %s", bitmap);
            return false;
        }
        return false;
    }

    public ModuleSet createPipeline() {
        ImageContext firstStage = new ImageContext(23);
        Context context = (Context) this.primary;
        ModuleSet config = (ModuleSet) this.secondary;
        // The six steps are passed in the listed order. The context and config from the fields are
        // shared by the second and last steps.
        return new ModuleSet(11, 
            new PipelineStep[] { 
                firstStage, 
                new ContextStage(context, config), 
                new PresetStage(23), 
                new FixedStage(23), 
                new ImageContext(23), 
                new CompositeTask(12, context, config) 
            });
    }

    public CompositeHandler(Object primary, Object secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Variant 12 pairs the Context with a ModuleSet that already holds the app's source path.
     * Every other variant stores Resources and a package name, the pair getStringResource expects.
     */
    public CompositeHandler(Context context, int variant) {
        switch (variant) {
            case 12: {
                this.primary = context;
                ModuleSet modules = new ModuleSet(10, (byte) 0);
                this.secondary = modules;
                modules.addPath(context.getApplicationInfo().sourceDir);
                return;
            }
            default: {
                // A null context fails here, before getResources is reached.
                Checks.checkNotNull(context);
                Resources resources = context.getResources();
                this.primary = resources;
                // Package that holds the app's string resources
                this.secondary = resources.getResourcePackageName(2131886135);
                return;
            }
        }
    }

    public boolean bindRemoteService(Context context, Intent intent, Bundle params) {
        Context appContext = context.getApplicationContext();
        RemoteServiceConnection connection = new RemoteServiceConnection(this, params, appContext, 0);
        // The connection replaces whatever primary held before, even when binding then fails.
        this.primary = connection;
        
        HMSLog.i("RemoteService", "remote service bind service start");
        // Flag 1 is Context.BIND_AUTO_CREATE. The result is false when the system cannot bind to
        // the service.
        return appContext.bindService(intent, connection, 1);
    }

    /**
     * This expects the pool layout from the int constructor: a tracking HashSet in primary and a
     * BucketMap in secondary. Buckets are keyed by exact size, so a request for size 64 never
     * draws from a bucket of size 128. It takes the first entry of the matching bucket.
     */
    public Bitmap takeBitmap(int requestedSize) {
        BucketMap pool = (BucketMap) this.secondary;
        Object item;

        synchronized (pool) {
            item = null;

            SparseArray array = (SparseArray) pool.map;
            PoolBucket poolEntry = (PoolBucket) array.get(requestedSize);
            
            if (poolEntry != null) {
                item = poolEntry.entries.pollFirst();
                // When the bucket is already the head, relinking is skipped. Otherwise it is
                // detached and pushed to the front, so pollBitmap, which works from the tail,
                // reaches recently used sizes last.
                boolean isNotSame = (PoolBucket) pool.head != poolEntry;
                
                // Move the bucket to the front of the LRU list
                if (isNotSame) {
                    pool.detach(poolEntry);
                    PoolBucket firstEntry = (PoolBucket) pool.head;
                    
                    // After detaching, an empty list means this bucket becomes both head and tail.
                    if (firstEntry == null) {
                        pool.head = poolEntry;
                        pool.tail = poolEntry;
                    } else {
                        poolEntry.next = firstEntry;
                        firstEntry.prev = poolEntry;
                        pool.head = poolEntry;
                    }
                }
            }
        }

        if (item != null) {
            // The tracking set is updated under this object's lock after the pool lock is
            // released, so the two locks are never held together.
            synchronized (this) {
                HashSet set = (HashSet) this.primary;
                set.remove(item);
            }
        }

        Bitmap bitmap = (Bitmap) item;
        boolean isReusable = isBitmapReusable(bitmap);
        
        // An item that fails the reuse check is already removed from both pool and set, and null
        // is returned. A reusable bitmap is cleared to transparent, with color 0, so the caller
        // never sees old pixels.
        if (bitmap != null && isReusable) {
            int transparentColor = 0;
            bitmap.eraseColor(transparentColor);
            return bitmap;
        } else {
            return null;
        }
    }

    @Override
    public Object get() {
        InternalSessionDependencies sessionDependencies =
            (InternalSessionDependencies) ((InstanceProvider) this.primary).instance;
        // The settings are fetched on every call, even when a session id from the dependencies
        // makes them unnecessary.
        SessionSettings settings = (SessionSettings) ((ValueSource) this.secondary).get();

        String value;
        SessionId sessionId = null;
        // The id comes from the dependencies' value when both exist. Otherwise the fallback below
        // builds one.
        if (sessionDependencies != null && (value = sessionDependencies.getValue()) != null) {
            sessionId = new SessionId(value);
        }

        if (sessionId == null) {
            String appId = settings.configuration.application.id;
            // Fallback id: <appId>.<8 random alphanumerics>.<timestamp>
            List alphabet = CollectionsKt.plus((java.util.Collection) CollectionsKt.plus(new CharRange('a', 'z'), new CharRange('A', 'Z')), new CharRange('0', '9'));
            // Eight draws each pick uniformly from the 62-character alphabet (26 lowercase, 26
            // uppercase, 10 digits). An app id of "myapp" might give "myapp.aB3xQ9zK." followed by
            // the current epoch milliseconds.
            IntProgression steps = new IntRange(1, 8);
            ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(steps, 10));
            Iterator iterator = steps.iterator();
            while (iterator.hasNext()) {
                ((IntIterator) iterator).nextInt();
                if (alphabet.isEmpty()) {
                    throw new NoSuchElementException("Collection is empty.");
                }
                int size = alphabet.size();
                Character ch = (Character) alphabet.get(PlatformRandomKt.asJavaRandom(Random.Default).nextInt(size));
                arrayList.add(ch);
            }
            StringBuilder sb = new StringBuilder();
            sb.append(appId);
            sb.append('.');
            // An empty separator, prefix and postfix with limit -1 simply concatenates the eight
            // characters.
            sb.append(CollectionsKt.joinToString(arrayList, "", "", "", -1, "...", null));
            sb.append('.');
            sb.append(System.currentTimeMillis());
            return new SessionId(sb.toString());
        }
        return sessionId;
    }

    public String getStringResource(String name) {
        Resources resources = (Resources) this.primary;
        // getIdentifier returns 0 when no string of that name exists in the stored package, and
        // that case maps to null instead of throwing.
        int identifier = resources.getIdentifier(name, "string", (String) this.secondary);
        return identifier == 0 ? null : resources.getString(identifier);
    }
    public ArrayList getTagsForWorkSpec(String workSpecId) {
        // DISTINCT keeps each tag once. The id is bound to placeholder 1, and a null id binds SQL
        // NULL.
        PooledQuery statement = PooledQuery.acquire(1, "SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?");
        if (workSpecId == null) statement.bindNull(1); else statement.bindString(1, workSpecId);
        WorkDatabase_Impl database = (WorkDatabase_Impl) this.primary;
        database.b();
        Cursor cursor = database.m(statement);
        // The cursor is closed and the pooled statement released in finally, even if reading
        // fails. A NULL tag becomes a null list entry.
        try {
            ArrayList result = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) result.add(cursor.isNull(0) ? null : cursor.getString(0));
            return result;
        } finally {
            cursor.close(); statement.release();
        }
    }


    /**
     * Eviction starts at the tail bucket, the one least recently used by takeBitmap, and takes its
     * last entry. A bucket emptied this way is unlinked and removed from the map, so the next call
     * moves on to the following bucket. An empty pool returns null. Unlike takeBitmap, no reuse
     * check is made.
     */
    public Object pollBitmap() {
        BucketMap pool = (BucketMap) this.secondary;
        Object entry;

        synchronized (pool) {
            PoolBucket bucket = (PoolBucket) pool.tail;

            if (bucket == null) {
                entry = null;
            } else {
                entry = bucket.entries.pollLast();
                if (bucket.entries.isEmpty()) {
                    pool.detach(bucket);
                    ((SparseArray) pool.map).remove(bucket.key);
                }
            }
        }
        if (entry != null) {
            synchronized (this) {
                HashSet set = (HashSet) this.primary;
                set.remove(entry);
            }
            return entry;
        }
        return entry;
    }

    /**
     * Version 11 leaves both fields null. Any other value builds the tracking set and a
     * BucketMap(25) that the bitmap methods rely on.
     */
    public CompositeHandler(int version) {
        switch (version) {
            case 11:
                break;
            default:
                this.primary = new HashSet();
                this.secondary = new BucketMap(25);
                break;
        }
    }

    /**
     * Both fields stay null here, so they must be assigned before any method that casts them is
     * called.
     */
    public CompositeHandler() {}
}

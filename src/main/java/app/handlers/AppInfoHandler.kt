/*
 * Packs many unrelated behaviours into one class. Each secondary constructor fixes `kind` and puts
 * role-specific objects into the untyped `store` and `state` fields, and each method casts those
 * fields to the types its own role expects. Which methods fit an instance therefore depends on the
 * constructor that built it. The roles include a caching config reader, an operation tracker that
 * mirrors states into LiveData and a future, gradient colour data, an image-cache releaser and a
 * bitmap decoder. Others are network and message-channel callbacks, an RNG seeder and instance-id
 * method handlers. toString also switches on kind.
 */
package app.handlers

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.x_2
import androidx.work.Operation
import com.google.android.gms.common.api.ApiException
import await.ResultSink
import cache.CacheEntry
import cache.CountingCache
import app.misc.TaggedWrapper as MultiHandler
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.StandardMethodCodec
import checks.Preconditions
import com.google.android.gms.common.api.Status
import completion.CompletionSource
import config.AppConfig
import config.ConfigReader
import config.ConfigSource
import coroutines.CoroutineDispatchers
import coroutines.CoroutineScopes
import crypto.AesEngine
import decoder.PlatformDecoder
import drbg.CtrDrbg
import errors.RequestException
import future.SettableResult
import okhttp3.Callback
import okhttp3.Response
import ids.IdGenerator
import com.facebook.common.references.CloseableReference
import com.facebook.common.references.ResourceReleaser
import com.facebook.imagepipeline.image.EncodedImage
import image.QualityInfo
import image.StaticBitmapImage
import imaging.DecodeOptions
import inject.Factory
import inject.InstanceProvider
import push.instanceid.HmsInstanceId as InstanceId
import jobs.JobSwitch
import lazy.LazyProvider
import listeners.AaidListener
import okhttp3.Call
import options.AppOptions
import org.json.JSONObject
import outcome.Outcomes
import provider.ValueSource
import reply.ReplyError
import reply.ReplyHandler
import request.RequestInfo
import runners.SwitchRunnable
import session.SessionManager
import settings.SessionSettings
import android.text.TextUtils
import app.misc.HMSLogger
import util.ByteArrays
import util.ErrorLists
import java.io.IOException
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap

// One class serving several roles; `kind` selects which one an instance plays.
class AppInfoHandler(
    @JvmField val kind: Int,
    @JvmField val store: Any?,
    @JvmField var state: Any?
) : Callback,
    ConfigReader,
    Operation,
    ReplyHandler,
    Factory<Any?>,
    ResourceReleaser
{
    // Kind 5 is a config reader. Its store is the cache that getString fills, and its state wraps
    // the source for the given context and name.
    constructor(context: Context, name: String) : this(5, ConcurrentHashMap<String, String>(), MultiHandler(context, name))

    // Kind 6 pairs a MutableLiveData with a SettableResult and feeds it Operation.IN_PROGRESS at once. Any other kind gets
    // two synchronized weak-keyed maps, the form notifyListeners reads.
    constructor(kind0: Int) : this(
        kind0,
        if (kind0 == 6) MutableLiveData() else Collections.synchronizedMap(WeakHashMap<Any?, Any?>()),
        if (kind0 == 6) SettableResult() else Collections.synchronizedMap(WeakHashMap<Any?, Any?>()),
    ) {
        // Starts the tracker in IN_PROGRESS, which posts that state to the LiveData and leaves the
        // future pending.
        if (kind0 == 6) {
            handleRequest(Operation.IN_PROGRESS)
        }
    }

    // Kind 14 keeps an HMSLogger in store and the Context in state, which the instance-id
    // methods use.
    constructor(context: Context) : this(14, HMSLogger.getInstance(context), context)

    // Kind 2 keeps the PackageManager in store. As soon as it is built, it registers a handler
    // wrapping this instance on the processtext method channel.
    constructor(messenger: BinaryMessenger, packageManager: PackageManager) : this(2, packageManager, null) {
        val handler = MultiHandler(13, this)
        MethodChannel(messenger, "flutter/processtext", StandardMethodCodec.INSTANCE, null).setMethodCallHandler(handler)
    }

    // Kind 10 keeps the decoder that decodeBitmap uses. state is set only after delegation,
    // because the wrapper needs `this`, which cannot be passed in the delegating call.
    constructor(decoder: PlatformDecoder) : this(10, decoder, null) {
        state = x_2(7, this)
    }

    // Gradient colors with their matching positions.
    constructor(colors: ArrayList<*>, positions: ArrayList<*>) : this(0, IntArray(colors.size), FloatArray(colors.size)) {
        // Each colour is paired with the position at the same index. positions therefore needs at
        // least colors.size entries, and every element must be an Int or a Float respectively, or
        // the loop throws.
        val size = colors.size
        for (index in 0 until size) {
            (store as IntArray)[index] = colors[index] as Int
            (state as FloatArray)[index] = positions[index] as Float
        }
    }

    // Two colours spread across the full range, at positions 0 and 1.
    constructor(startColor: Int, endColor: Int) : this(
        0,
        intArrayOf(startColor, endColor),
        floatArrayOf(0.0f, 1.0f)
    )

    // Three colours, with the middle one at the halfway point 0.5.
    constructor(startColor: Int, centerColor: Int, endColor: Int) : this(
        0,
        intArrayOf(startColor, centerColor, endColor),
        floatArrayOf(0.0f, 0.5f, 1.0f)
    )

    // Kind 9 gives entry back to the cache when release() is called.
    constructor(cache: CountingCache, entry: CacheEntry) : this(9, entry, cache)

    // Kind 8 builds a SessionManager from the scopes and the lazily provided settings, and every
    // other kind builds a JobSwitch. Both branches create a new object on each call.
    override fun get(): Any? = when (kind) {
        8 -> {
            val scopes = (store as ValueSource<*>).get() as CoroutineScopes
            val sessionSettings = (state as LazyProvider).get() as SessionSettings
            SessionManager(scopes, sessionSettings)
        }
        else -> {
            // Reads scopes and dispatchers from their providers, then calls defaultScope() on the
            // scopes before returning the JobSwitch.
            val scopes = (store as InstanceProvider).get() as CoroutineScopes
            val dispatchers = (state as ValueSource<*>).get() as CoroutineDispatchers
            JobSwitch.DEFAULT
            val jobs = JobSwitch(12)
            scopes.defaultScope()
            jobs
        }
    }

    // Returns the entry to the exclusive set once no client holds it any more.
    override fun release(value: Any?) {
        val cache = state as CountingCache
        val entry = store as CacheEntry
        // checkState requires at least one client before the decrement, so a surplus release
        // throws instead of driving the count negative. The reference from detachReference is
        // closed only after the cache lock is released. The cache then updates its parameters and
        // evicts entries, also outside the lock.
        val reference = synchronized(cache) {
            synchronized(cache) {
                Preconditions.checkState(entry.clientCount > 0)
                entry.clientCount--
            }
            synchronized(cache) {
                // Orphaned entries are never put back. Example: clientCount 1 drops to 0, and a
                // non-orphan entry is then placed in exclusiveEntries under its key.
                if (!entry.isOrphan && entry.clientCount == 0) {
                    cache.exclusiveEntries.put(entry.key, entry)
                }
            }
            cache.detachReference(entry)
        }
        CloseableReference.closeSafely(reference)
        cache.updateParams()
        cache.evictEntries()
    }

    // Each call starts a new thread that runs with this instance and the given result, so the work
    // stays off the calling thread.
    fun runOnBackgroundThread(result: MethodChannel.Result) {
        Thread(SwitchRunnable(27, this, result)).start()
    }

    // Configures a fresh CtrDrbg for 256-bit strength with the AES engine held in store. It then
    // instantiates the generator from the source's entropy and the personalization bytes in state.
    fun createSeededRng(source: x_2): CtrDrbg {
        val drbg = CtrDrbg()

        drbg.reseedCounter = 0L
        drbg.predictionResistance = false
        drbg.entropySource = source
        drbg.engine = store as AesEngine
        drbg.securityStrength = 256
        drbg.entropyBits = 256
        drbg.seedLength = 384
        drbg.predictionResistance = false

        val entropy = drbg.entropySource.l()
        // (256 + 7) / 8 = 32, so the source must supply at least 32 bytes.
        if (entropy.size < (drbg.entropyBits + 7) / 8) {
            throw IllegalStateException("Insufficient entropy provided by entropy source")
        }

        // Seed input is the entropy followed by the personalization bytes.
        val personalization = state as ByteArray?
        val seedInput: ByteArray
        // Either input on its own is copied, and when both are present they are concatenated.
        // Example: 32 entropy bytes and 16 personalization bytes give a 48-byte seed input.
        if (entropy == null) {
            seedInput = ByteArrays.copy(personalization)
        } else if (personalization == null) {
            seedInput = ByteArrays.copy(entropy)
        } else {
            seedInput = ByteArray(entropy.size + personalization.size)
            System.arraycopy(entropy, 0, seedInput, 0, entropy.size)
            System.arraycopy(personalization, 0, seedInput, entropy.size, personalization.size)
        }

        // Instantiate the CTR_DRBG
        val seedMaterial = drbg.derive(384, seedInput)
        // The 384 derived bits (48 bytes) cover the 32-byte key plus the 16-byte value. Both new
        // arrays are assigned to key and value before update receives them.
        drbg.update(
            seedMaterial,
            ByteArray(32).also { drbg.key = it },
            ByteArray(16).also { drbg.value = it },
        )

        // Per CTR_DRBG instantiation, the reseed counter starts at 1.
        drbg.reseedCounter = 1L
        return drbg
    }

    // Wraps the error into a list and sends it through the channel reply held in state.
    override fun onResult(error: ReplyError) {
        val list = ErrorLists.wrapError(error)
        (state as BasicMessageChannel.Reply<Any?>).reply(list)
    }

    // Decodes with the platform decoder in store, using the requested bitmap config. The result is
    // wrapped with full quality and with the rotation angle and EXIF orientation read from the
    // encoded image's metadata.
    fun decodeBitmap(encodedImage: EncodedImage, options: DecodeOptions): StaticBitmapImage {
        val config: Bitmap.Config? = options.bitmapConfig
        val bitmapRef = (store as PlatformDecoder).decode(encodedImage, config)
        val image: StaticBitmapImage
        try {
            val quality = QualityInfo.FULL_QUALITY
            encodedImage.parseMetadata()
            val rotationAngle = encodedImage.rotationAngle
            encodedImage.parseMetadata()
            val exifOrientation = encodedImage.exifOrientation
            StaticBitmapImage.IMAGE_TYPE
            image = StaticBitmapImage(bitmapRef, quality, rotationAngle, exifOrientation)
            val rounded = false
            // The rounded flag is recorded only when the image type declares that extra key.
            if (StaticBitmapImage.EXTRA_KEYS.contains("is_rounded")) {
                image.extras.put("is_rounded", rounded)
            }
        } catch (e: Throwable) {
            // bitmapRef is closed on failure before the throwable is rethrown, and on success once
            // the image has been built, so both paths close it.
            CloseableReference.closeSafely(bitmapRef)
            throw e
        }
        bitmapRef.close()
        return image
    }

    // Hands the response to the waiting sink without inspecting it.
    override fun onResponse(call: Call, response: Response) {
        (store as ResultSink).resume(response)
    }

    // Inserts the new list at the front of the list in store and replies with the whole list. The
    // stored list changes in place: with store [a], a call with L replies [L, a], and a second
    // call prepends again.
    override fun onSuccess(list: ArrayList<Any?>) {
        val wrapped = store as ArrayList<Any?>
        wrapped.add(0, list)
        (state as BasicMessageChannel.Reply<Any?>).reply(wrapped)
    }

    // state may be a Map or a JSONObject. A null state means no keys, and any other type throws
    // ClassCastException.
    fun containsKey2(key: String): Boolean {
        val map = state ?: return false
        if (map is Map<*, *>) {
            return map.containsKey(key)
        }
        if (map !is JSONObject) {
            throw ClassCastException()
        }
        return map.has(key)
    }

    // Uses the same dispatch as containsKey2. A missing key gives null for both map kinds.
    fun lookup(key: String): Any? {
        val map = state ?: return null
        if (map is Map<*, *>) {
            return map[key]
        }
        if (map !is JSONObject) {
            throw ClassCastException()
        }
        return map.opt(key)
    }

    // Values read from the source are cached after the first lookup.
    override fun getString(key: String, defaultValue: String?): String? {
        // A key whose source value is null is not cached and returns null, so it is read from the
        // source again on every call.
        val cache = store as ConcurrentHashMap<String, String>
        val cached = cache[key]
        if (cached != null) {
            return cached
        }
        val value = ((state as MultiHandler).target as ConfigSource).read(key) ?: return null
        cache[key] = value
        return value
    }

    fun getAaid(result: MethodChannel.Result) {
        (store as HMSLogger).begin("getAAID")
        // Both the success and the failure listener receive this instance and the result, so the
        // result is answered from whichever listener fires.
        val task = InstanceId.getInstance(state as Context).getAaidAsync()
        task.addOnSuccessListener(AaidListener(this, result))
        task.addOnFailureListener(AaidListener(this, result))
    }

    fun getAppId(result: MethodChannel.Result) {
        val appId = (AppConfig.fromContext(state as Context) as AppOptions).getValue("client/app_id")
        // A null or empty app id is sent back as an empty string.
        result.success(if (TextUtils.isEmpty(appId)) "" else appId)
    }

    fun getCreationTime(result: MethodChannel.Result) {
        val key = "creationTime"
        val tracer = store as HMSLogger
        tracer.begin("getCreationTime")
        val instanceId = InstanceId.getInstance(state as Context)
        val preferenceStore = instanceId.store
        var creationTime = 0L
        try {
            // If no creation time is stored yet, an id request is started but not awaited, so a
            // first call can still read 0. Missing preferences or any exception also leave 0. The
            // value is returned as a decimal string, for example "0".
            if (!preferenceStore.contains(key)) {
                instanceId.getAaidAsync()
            }
            val preferences: SharedPreferences? = preferenceStore.preferences
            if (preferences != null) {
                creationTime = preferences.getLong(key, 0L)
            }
        } catch (e: Exception) {
            // Falls back to 0 when the stored value cannot be read.
        }
        val value = creationTime.toString()
        tracer.end("getCreationTime")
        result.success(value)
    }

    fun getId(result: MethodChannel.Result) {
        val tracer = store as HMSLogger
        tracer.begin("getId")
        // The id is generated from the instance-id object's context, between the trace's begin and
        // end.
        val id = IdGenerator.getId(InstanceId.getInstance(state as Context).context)
        tracer.end("getId")
        result.success(id)
    }

    // postValue delivers every state to the LiveData first, so observers see each state even after
    // the future has completed.
    fun handleRequest(operationState: Operation.State) {
        (store as MutableLiveData).postValue(operationState)
        val succeeded = operationState is Operation.State.SUCCESS
        val future = state as SettableResult
        // A SUCCESS completes the future with itself, and a FAILURE fails it with its throwable. Any other state
        // leaves the future pending.
        if (succeeded) {
            future.set(operationState as Operation.State.SUCCESS)
            return
        }
        if (operationState is Operation.State.FAILURE) {
            future.setException(operationState.throwable)
        }
    }

    // Works on copies taken under each map's own lock, so the loops do not hold those locks while
    // failing sources. Pending entries are checked first: with includeAll any entry throws, and
    // otherwise only an entry marked true throws. A throw therefore means no source is failed.
    // Next, each source key marked true, or every key when includeAll is set, is failed with an
    // ApiException carrying status.
    fun notifyListeners(includeAll: Boolean, status: Status) {
        val pending = store as Map<*, *>
        val pendingCopy = synchronized(pending) {
            HashMap<Any?, Any?>(pending)
        }
        val sources = state as Map<*, *>
        val sourcesCopy = synchronized(sources) {
            HashMap<Any?, Any?>(sources)
        }
        for ((_, value) in pendingCopy) {
            // Entries of this map cannot be notified.
            if (includeAll || value as Boolean) {
                throw ClassCastException()
            }
        }
        for ((key, value) in sourcesCopy) {
            if (!includeAll && !(value as Boolean)) {
                continue
            }
            (key as CompletionSource).trySetException(ApiException(status))
        }
    }

    override fun onFailure(call: Call, e: IOException) {
        // The IOException is dropped. The sink resumes with a failure built from the request's
        // description, so only the request is reported, not the I/O cause.
        val failure = Outcomes.failure(RequestException((state as RequestInfo).describe()))
        (store as ResultSink).resume(failure)
    }

    // Kind 5 reports a fixed descriptor string, and every other kind uses Object's default.
    override fun toString(): String = when (kind) {
        5 -> "SecurityResourcesReader{mKey=, encrypt=true}"
        else -> super.toString()
    }
}

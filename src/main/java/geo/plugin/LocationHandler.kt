/*
 * Holds one of several unrelated object graphs in seven untyped slots, and the integer kind
 * records which constructor filled them and how each slot is read. The GRS callbacks resolve a URL
 * for a service and key. They prefer the server response, then a cached URL, then the local JSON
 * config, and answer through the stored query callback. get() either assembles an Uploader from
 * seven providers or returns a lazily built cache store. onMethodCall dispatches Flutter
 * method-channel calls for positions, permissions and settings screens, and keeps in-flight
 * position clients in a map so a later cancel can stop them. Each method casts slots to the types
 * its kind expects, so calling it on a holder of another kind fails at one of those casts.
 */
package geo.plugin

import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle

import backend.BackendSource
import app.handlers.AppInfoHandler
import callback.PositionCallback
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.PluginRegistry
import collection.CompactMap
import compat.PermissionCompat
import enums.EnumSupport
import failure.PermissionLookupException
import grsconfig.ConfigStore
import grslocal.LocalConfigManager
import grsparse.UrlParser
import grsquery.QueryCallback
import grsresponse.GrsResponse
import holder.DefaultHolderInitializer
import holder.HolderInitializer
import inject.Factory
import inject.InstanceFactory
import location.AccuracyManager
import location.GeolocationManager
import location.LocationClient
import location.LocationOptions
import options.ClientOptions
import permission.PermissionManager
import pipeline.CacheStore
import pipeline.PipelineConfig
import pipeline.PipelineOption
import pipeline.StoreInitializer
import pool.PoolFactory
import provider.ValueSource
import reply.ResultForwarder
import scheduling.SchedulerFactory
import shared.SharedFactory
import store.EventStore
import store.HealthStore
import supplier.ValueSupplier
import support.CacheStatsTracker
import app.misc.TaggedWrapper as ResultHolder
import sync.Guard
import time.TimeSource
import util.Helpers

import com.huawei.hms.framework.common.Logger
import com.huawei.hms.framework.common.StringUtils
import com.huawei.hms.framework.network.grs.GrsBaseInfo
import com.huawei.hms.framework.network.grs.IQueryUrlCallBack
import com.yandex.pay.core.widgets.buttons.MainButton
import com.yandex.pay.core.widgets.view.BoxLoaderView

import io.flutter.embedding.engine.plugins.lifecycle.HiddenLifecycleReference

import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

// Shared holder: [kind] selects which role the generic fields play.
class LocationHandler : Factory<Any?>, ActivityPluginBinding, QueryCallback, ValueSupplier<Any?>, MethodChannel.MethodCallHandler {
    /**
     * Constructor kinds are 0 (provider bundle for get()), 1 (activity with listener sets), 3
     * (client scopes), 4 (context with lazies), 6 (views), 7 (flag plus four maps), 8 (pipeline
     * pieces) and 11 (location managers). The kind-only constructor leaves every slot null.
     */
    @JvmField
    val kind: Int

    /**
     * Kind 0 context factory, 1 activity, 3 live read-only scope view, 4 context, 7 AtomicBoolean,
     * 8 file cache factory, 11 PermissionManager. The GRS callbacks read it as the service name.
     */
    @JvmField
    var first: Any? = null

    /**
     * Kind 0 backend provider, 1 lifecycle reference, 3 independent read-only scope copy, 4 value
     * map, 8 pool factory, 11 GeolocationManager. The GRS callbacks read it as the URL key.
     */
    @JvmField
    var second: Any? = null

    /**
     * Kind 0 event store provider, 1 a set, 3 extra map, 4 a lazy, 6 image view, 7 a map, 8
     * executor supplier, 11 accuracy manager. The GRS callbacks read it as the IQueryUrlCallBack
     * that receives the answer.
     */
    @JvmField
    var third: Any? = null

    /**
     * Kind 1 holds the activity-result listeners added by addListener, and kind 11 maps request
     * ids to running position clients. The GRS callbacks read it as a previously cached URL, tried
     * before the local config.
     */
    @JvmField
    var fourth: Any? = null

    /**
     * onMethodCall and the GRS callbacks read it as the Context. Kind 0 stores the guard provider
     * here, kind 3 the client class name and kind 8 the main disk cache config.
     */
    @JvmField
    var fifth: Any? = null

    /**
     * onMethodCall reads it as the nullable FragmentActivity passed to position and permission
     * requests. The GRS callbacks read it as the GrsBaseInfo for the local lookup.
     */
    @JvmField
    var sixth: Any? = null

    /**
     * get() reads it as the scheduler factory for kind 0 and as a Lazy store otherwise. The GRS
     * callbacks read it as the ConfigStore for the local lookup.
     */
    @JvmField
    var seventh: Any? = null

    /**
     * All seven slots stay null, so the user of this holder must assign every slot its methods
     * will read.
     */
    constructor(kind: Int) {
        this.kind = kind
    }

    /**
     * Kind 7 gets an unset flag and four maps with capacity 16 and load factor 1.0. Each map
     * therefore resizes only after 16 entries instead of the default 12 (16 × 0.75).
     */
    constructor() {
        kind = 7
        first = AtomicBoolean()
        second = null
        third = HashMap<Any?, Any?>(16, 1.0f)
        fourth = HashMap<Any?, Any?>(16, 1.0f)
        fifth = HashMap<Any?, Any?>(16, 1.0f)
        sixth = HashMap<Any?, Any?>(16, 1.0f)
        seventh = null
    }

    /**
     * Kind 4 keeps the context and value map. The four HolderInitializer lazies receive this
     * holder and an index 0 to 3, and nothing is built until a lazy's value is first read.
     */
    constructor(context: Context, values: Map<*, *>) {
        kind = 4
        first = context
        second = values
        third = lazy(HolderInitializer(this, 1))
        fourth = lazy(HolderInitializer(this, 2))
        fifth = lazy(DefaultHolderInitializer.INSTANCE)
        sixth = lazy(HolderInitializer(this, 0))
        seventh = lazy(HolderInitializer(this, 3))
    }

    /**
     * Kind 3 turns null scopes or a null map into empty collections, wraps the scopes read-only
     * and falls back to ClientOptions.DEFAULT when options are null.
     */
    constructor(
        scopes: Set<*>?,
        extraMap: CompactMap?,
        clientPackageName: String?,
        clientClassName: String?,
        options: ClientOptions?
    ) {
        kind = 3
        val map: Map<*, *> = extraMap ?: Collections.EMPTY_MAP
        val scopeSet: Set<*> = if (scopes == null) Collections.EMPTY_SET else Collections.unmodifiableSet(scopes)
        first = scopeSet
        third = map
        fourth = clientPackageName
        fifth = clientClassName
        sixth = options ?: ClientOptions.DEFAULT
        // The HashSet copy is what second keeps, so later changes to the caller's set reach first
        // (a view) but never second.
        val allScopes = HashSet<Any?>(scopeSet)
        val iterator = map.values.iterator()
        // Any value in the map makes the constructor throw the exception built from the iterator,
        // so only a null or empty extraMap is accepted.
        if (iterator.hasNext()) {
            throw Helpers.unexpectedElement(iterator)
        }
        second = Collections.unmodifiableSet(allScopes)
    }

    /**
     * Kind 8 copies five pieces of the pipeline config into slots. The store in seventh is built
     * by StoreInitializer on first access, and the synchronized lazy ensures concurrent first
     * calls build it only once.
     */
    constructor(fileCacheFactory: SharedFactory, config: PipelineConfig) {
        kind = 8
        val poolFactory: PoolFactory = config.poolFactory
        val executorSupplier: PipelineOption = config.executorSupplier
        val imageCacheStatsTracker: CacheStatsTracker = config.imageCacheStatsTracker
        val mainDiskCacheConfig: PipelineOption = config.mainDiskCacheConfig
        val smallImageDiskCacheConfig: PipelineOption = config.smallImageDiskCacheConfig
        first = fileCacheFactory
        second = poolFactory
        third = executorSupplier
        fourth = imageCacheStatsTracker
        fifth = mainDiskCacheConfig
        sixth = smallImageDiskCacheConfig
        seventh = lazy(LazyThreadSafetyMode.SYNCHRONIZED, StoreInitializer(this, 0))
    }

    constructor(
        contextFactory: InstanceFactory<*>,
        backendProvider: ValueSource<*>,
        eventStoreProvider: ValueSource<*>,
        schedulerProvider: SchedulerFactory<*>,
        executorProvider: ValueSource<*>,
        guardProvider: ValueSource<*>,
        healthStoreProvider: ValueSource<*>
    ) {
        // Only the providers are stored, and none is resolved until get(). The scheduler provider
        // goes into seventh, out of argument order.
        kind = 0
        first = contextFactory
        second = backendProvider
        third = eventStoreProvider
        seventh = schedulerProvider
        fourth = executorProvider
        fifth = guardProvider
        sixth = healthStoreProvider
    }

    internal constructor(
        root: ConstraintLayout,
        mainButton: MainButton,
        imageView: ImageView,
        loaderView: BoxLoaderView,
        titleView: TextView,
        subtitleView: TextView,
        iconView: ImageView
    ) {
        // Kind 6 holds the seven views in argument order, root first.
        kind = 6
        first = root
        second = mainButton
        third = imageView
        fourth = loaderView
        fifth = titleView
        sixth = subtitleView
        seventh = iconView
    }

    constructor(permissionManager: PermissionManager, geolocationManager: GeolocationManager, accuracyManager: AccuracyManager) {
        // Kind 11 gets the three managers used by onMethodCall plus an empty map for pending
        // position clients.
        kind = 11
        first = permissionManager
        second = geolocationManager
        third = accuracyManager
        fourth = HashMap<Any?, Any?>()
    }

    constructor(activity: FragmentActivity, lifecycle: Lifecycle) {
        // Kind 1 gets empty sets in third through seventh and the lifecycle wrapped in
        // HiddenLifecycleReference.
        kind = 1
        third = HashSet<Any?>()
        fourth = HashSet<Any?>()
        fifth = HashSet<Any?>()
        sixth = HashSet<Any?>()
        HashSet<Any?>()
        seventh = HashSet<Any?>()
        first = activity
        second = HiddenLifecycleReference(lifecycle)
    }

    /**
     * Called when the GRS query fails. A non-empty cached URL in fourth is returned at once.
     * Otherwise whatever the local JSON config yields is passed to onCallBackSuccess, even when it
     * is null or empty. Logged URLs go through StringUtils.anonymizeMessage.
     */
    override fun onFailure() {
        val cachedUrl = fourth as String?
        val empty = TextUtils.isEmpty(cachedUrl)
        val callback = third as IQueryUrlCallBack
        val key = second as String?
        val serviceName = first as String?
        if (!empty) {
            Logger.i("a", "GrsClientManager.ayncGetGrsUrl: Return [%s][%s] Url: %s", serviceName, key,
                StringUtils.anonymizeMessage(cachedUrl))
            callback.onCallBackSuccess(cachedUrl)
            return
        }
        if (TextUtils.isEmpty(cachedUrl)) {
            Logger.i("a", "GrsClientManager.ayncGetGrsUrl: Get URL from Local JSON File")
            // The local lookup reads fifth as Context, seventh as ConfigStore and sixth as
            // GrsBaseInfo. An empty result is only logged as an error, not turned into a failure.
            val configManager = LocalConfigManager.getInstance((fifth as Context).packageName)
            val lookupKey = second as String?
            val url = configManager.getUrl(fifth as Context, seventh as ConfigStore?, sixth as GrsBaseInfo?, first as String?, lookupKey)
            if (url == null || url.isEmpty()) {
                Logger.e("a",
                    "The serviceName[%s][%s] is not configured in the JSON configuration files to reveal all the details",
                    serviceName, key)
            }
            Logger.i("a", "GrsClientManager.ayncGetGrsUrl: Return [%s][%s] Url: %s", serviceName, key,
                StringUtils.anonymizeMessage(url))
            callback.onCallBackSuccess(url)
            return
        }
        Logger.i("a", "GrsClientManager.ayncGetGrsUrl\uff1aReturn [%s][%s] Url is Empty", serviceName, key)
        callback.onCallBackFail(-3)
    }

    /**
     * Valid only for kind 1, where fourth is a HashSet. A listener that is already present is not
     * added twice.
     */
    @Suppress("UNCHECKED_CAST")
    fun addListener(listener: PluginRegistry.ActivityResultListener) {
        (fourth as HashSet<PluginRegistry.ActivityResultListener>).add(listener)
    }

    /**
     * Resolution order is the URL the server body lists for the key, then the cached URL in
     * fourth, then the local JSON config. Example: if the parsed map lacks the key and fourth is
     * empty, the local lookup runs, and because the body is non-empty a server error is logged
     * first.
     */
    override fun onResponse(response: GrsResponse) {
        val body = response.body
        val serviceName = first as String?
        val urls = UrlParser.parseUrls(body, serviceName)
        val key = second as String?
        val containsKey = urls.containsKey(key)
        val callback = third as IQueryUrlCallBack
        if (containsKey) {
            Logger.i("a",
                "GrsClientManager.ayncGetGrsUrl: Get URL from Current Called GRS Server, Return [%s][%s] Url: %s",
                serviceName, key, StringUtils.anonymizeMessage(urls[key] as String?))
            callback.onCallBackSuccess(urls[key] as String?)
            return
        }
        val cachedUrl = fourth as String?
        if (!TextUtils.isEmpty(cachedUrl)) {
            Logger.i("a", "GrsClientManager.ayncGetGrsUrl: Return [%s][%s] Url: %s", serviceName, key,
                StringUtils.anonymizeMessage(cachedUrl))
            callback.onCallBackSuccess(cachedUrl)
            return
        }
        if (TextUtils.isEmpty(cachedUrl)) {
            // The error about the server is logged only when the body had content to search.
            if (!TextUtils.isEmpty(body)) {
                Logger.e("a", "The serviceName[%s][%s] is not configured on the GRS server.", serviceName, key)
            }
            Logger.i("a", "GrsClientManager.ayncGetGrsUrl: Get URL from Local JSON File")
            val configManager = LocalConfigManager.getInstance((fifth as Context).packageName)
            val lookupKey = second as String?
            val url = configManager.getUrl(fifth as Context, seventh as ConfigStore?, sixth as GrsBaseInfo?, first as String?, lookupKey)
            if (url == null || url.isEmpty()) {
                Logger.e("a",
                    "The serviceName[%s][%s] is not configured in the JSON configuration files to reveal all the details",
                    serviceName, key)
            }
            Logger.i("a", "GrsClientManager.ayncGetGrsUrl: Return [%s][%s] Url: %s", serviceName, key,
                StringUtils.anonymizeMessage(url))
            callback.onCallBackSuccess(url)
            return
        }
        Logger.i("a", "GrsClientManager.ayncGetGrsUrl\uff1aReturn [%s][%s] Url is Empty", serviceName, key)
        callback.onCallBackFail(-5)
    }

    /**
     * Kind 0 resolves every provider on each call, so each call builds a new Uploader with new
     * TimeSource(1) and SharedFactory(1) instances. Every other kind returns the lazy in seventh,
     * which kind 8 builds once.
     */
    override fun get(): Any? {
        when (kind) {
            0 -> {
                val context = (first as InstanceFactory<*>).instance as Context
                val backend = (second as ValueSource<*>).get() as BackendSource
                val eventStore = (third as ValueSource<*>).get() as EventStore
                val scheduler = (seventh as SchedulerFactory<*>).get() as WorkScheduler
                val executor = (fourth as ValueSource<*>).get() as Executor
                val guard = (fifth as ValueSource<*>).get() as Guard
                val wallClock = TimeSource(1)
                val uptimeClock = SharedFactory(1)
                val healthStore = (sixth as ValueSource<*>).get() as HealthStore
                return Uploader(context, backend, eventStore, scheduler, executor, guard, wallClock, uptimeClock, healthStore)
            }
            else -> return (seventh as Lazy<*>).value as CacheStore
        }
    }

    /**
     * Dispatches on the method name in call.store, with arguments from call.state. Unknown names
     * get notImplemented. getCurrentPosition, getLastKnownPosition, isLocationServiceEnabled and
     * requestPermission answer result through callback objects rather than directly.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onMethodCall(call: AppInfoHandler, result: MethodChannel.Result) {
        val method = call.store as String
        val pendingClients = fourth as HashMap<String?, LocationClient?>
        val geolocationManager = second as GeolocationManager
        val arguments = call.state
        when (method) {
            "getCurrentPosition" -> {
                try {
                    val context = fifth as Context
                    val status = PermissionManager.checkPermissionStatus(context)
                    // Only statuses 3 and 4 let the request continue. Any other status is answered
                    // with error 5 before a client is created.
                    if (status != 3 && status != 4) {
                        result.error(Helpers.errorCode(5), Helpers.errorDescription(5), null)
                        return
                    }
                } catch (e: PermissionLookupException) {
                    result.error(Helpers.errorCode(4), Helpers.errorDescription(4), null)
                    return
                }
                val argumentMap = arguments as Map<*, *>
                // A missing flag counts as false, and a non-Boolean value fails the cast.
                val forceLocationManager = if (argumentMap["forceLocationManager"] != null)
                    argumentMap["forceLocationManager"] as Boolean else false
                val options = LocationOptions.parse(argumentMap)
                val requestId = argumentMap["requestId"] as String?
                val done = booleanArrayOf(false)
                val context = fifth as Context
                val client = GeolocationManager.createLocationClient(context, forceLocationManager, options)
                // Registering the client under the request id lets cancelGetCurrentPosition find
                // and stop it. A null id is a valid HashMap key, and a repeated id replaces the
                // earlier entry in the map without stopping that client.
                pendingClients[requestId] = client
                val activity = sixth as FragmentActivity?
                val onPosition = PositionCallback(this, done, client, requestId, result)
                val onError = PositionCallback(this, done, client, requestId, result)
                geolocationManager.locationClients.add(client)
                client.startPositionUpdates(activity, onPosition, onError)
            }
            "getLastKnownPosition" -> {
                try {
                    val context = fifth as Context
                    val status = PermissionManager.checkPermissionStatus(context)
                    if (status != 3 && status != 4) {
                        result.error(Helpers.errorCode(5), Helpers.errorDescription(5), null)
                        return
                    }
                } catch (e: PermissionLookupException) {
                    result.error(Helpers.errorCode(4), Helpers.errorDescription(4), null)
                    return
                }
                // Unlike getCurrentPosition, this branch reads the flag through call.lookup and
                // passes no LocationOptions.
                val forceFlag = call.lookup("forceLocationManager") as Boolean?
                val context = fifth as Context
                val forceLocationManager = forceFlag != null && forceFlag
                val onSuccess = ResultForwarder(result, 8)
                val onError = ResultForwarder(result, 9)
                GeolocationManager.createLocationClient(context, forceLocationManager, null).getLastKnownPosition(onSuccess, onError)
            }
            "openLocationSettings" -> {
                val context = fifth as Context?
                var opened = false
                try {
                    val intent = Intent()
                    intent.action = "android.settings.LOCATION_SOURCE_SETTINGS"
                    intent.addCategory("android.intent.category.DEFAULT")
                    // new task, no history, excluded from recents
                    intent.addFlags(268435456)
                    intent.addFlags(1073741824)
                    intent.addFlags(8388608)
                    context!!.startActivity(intent)
                    opened = true
                } catch (e: Exception) {
                    // settings screen unavailable: reported as false
                }
                result.success(opened)
            }
            "openAppSettings" -> {
                val context = fifth as Context?
                var opened = false
                try {
                    val intent = Intent()
                    intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                    intent.addCategory("android.intent.category.DEFAULT")
                    // The package: URI points the details screen at this context's own package.
                    intent.data = Uri.parse("package:" + context!!.packageName)
                    // new task, no history, excluded from recents
                    intent.addFlags(268435456)
                    intent.addFlags(1073741824)
                    intent.addFlags(8388608)
                    context.startActivity(intent)
                    opened = true
                } catch (e: Exception) {
                    // settings screen unavailable: reported as false
                }
                result.success(opened)
            }
            "isLocationServiceEnabled" -> {
                val context = fifth as Context?
                val listener = ResultHolder(1, false)
                // The wrapper's target is set before either path, and the null-context error is
                // sent through it too.
                listener.target = result
                if (context == null) {
                    val code = Helpers.errorCode(3)
                    val description = Helpers.errorDescription(3)
                    (listener.target as MethodChannel.Result).error(code, description, null)
                    return
                }
                GeolocationManager.createLocationClient(context, false, null).isLocationServiceEnabled(listener)
                return
            }
            "checkPermission" -> {
                try {
                    val context = fifth as Context
                    // The status is mapped to an ordinal and sent as 0 to 3. Any other ordinal
                    // throws IndexOutOfBoundsException, which the PermissionLookupException catch
                    // does not handle.
                    val ordinal = EnumSupport.ordinalOf(PermissionManager.checkPermissionStatus(context))
                    val permission = when (ordinal) {
                        0 -> 0
                        1 -> 1
                        2 -> 2
                        3 -> 3
                        else -> throw IndexOutOfBoundsException()
                    }
                    result.success(permission)
                } catch (e: PermissionLookupException) {
                    result.error(Helpers.errorCode(4), Helpers.errorDescription(4), null)
                }
            }
            "requestPermission" -> {
                try {
                    (first as PermissionManager).requestPermission(sixth as FragmentActivity?, ResultForwarder(result, 6), ResultForwarder(result, 7))
                } catch (e: PermissionLookupException) {
                    result.error(Helpers.errorCode(4), Helpers.errorDescription(4), null)
                }
            }
            "getLocationAccuracy" -> {
                val context = fifth as Context
                val accuracy: Int
                // Fine location takes precedence over coarse: 2 when ACCESS_FINE_LOCATION is
                // granted (checkSelfPermission returns 0), 1 for coarse only. Otherwise the error
                // is sent and accuracy 0 skips the success call.
                if (PermissionCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == 0) {
                    accuracy = 2
                } else if (PermissionCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") == 0) {
                    accuracy = 1
                } else {
                    result.error(Helpers.errorCode(5), Helpers.errorDescription(5), null)
                    accuracy = 0
                }
                if (accuracy != 0) {
                    result.success(EnumSupport.ordinalOf(accuracy))
                    return
                }
            }
            "cancelGetCurrentPosition" -> {
                // The client is stopped, then its entry removed. An unknown or already removed id
                // still succeeds with null, so cancelling twice is harmless.
                val requestId = (arguments as Map<*, *>)["requestId"] as String?
                val client = pendingClients[requestId]
                client?.stopPositionUpdates()
                pendingClients.remove(requestId)
                result.success(null)
                return
            }
            else -> {
                result.notImplemented()
                return
            }
        }
    }

    /**
     * Kind 9 prints first, second, third, fifth and sixth as method, query, payload, url and tid,
     * leaving out fourth and seventh. Other kinds use Any.toString.
     */
    override fun toString(): String {
        when (kind) {
            9 -> return StringBuilder("SignMessageReq{method='").append(first as String?).append("', query='")
                .append(second as String?).append("', payload='").append(third as String?).append("', url='")
                .append(fifth as String?).append("', tid='").append(sixth as String?).append("'}").toString()
            else -> return super.toString()
        }
    }

    companion object {
        @JvmField
        @Volatile
        var instance: LocationHandler? = null
    }
}

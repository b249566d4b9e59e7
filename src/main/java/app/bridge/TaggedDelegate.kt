/*
 * Bundles many unrelated callback and helper roles into one class. Each constructor records an
 * integer kind and a target object, and each method casts target to the type its role needs, so a
 * delegate must only get calls meant for the role it was built for; any other call fails with
 * ClassCastException. The roles include decrypting a Tink keyset and building a wrapped primitive
 * from it, configuring an OkHttp client, shifting and invalidating RecyclerView view holders,
 * answering Flutter method-channel calls, checking and keying Coil memory-cache entries,
 * transcoding images in a Fresco producer, starting a biometric prompt and forwarding task
 * outcomes. Only onMethodCall, q and toString branch on kind; the other methods rely on target
 * alone.
 */
package app.bridge

import com.facebook.common.references.CloseableReference
import com.facebook.imagepipeline.image.EncodedImage
import I7.g_2
import io.flutter.plugin.common.MethodChannel
import Q2.h_2
import okhttp3.OkHttpClient
import okhttp3.Protocol
import android.accounts.Account
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.view.Window
import android.widget.TextView
import androidx.appcompat.app.B_2
import androidx.appcompat.widget.J0_2
import androidx.appcompat.widget.b0_2
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.G_2
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.V
import androidx.recyclerview.widget.x_2
import app.handlers.AppInfoHandler
import app.misc.HMSLogger
import app.misc.j
import coil.memory.MemoryCache.Key
import com.facebook.imagepipeline.producers.z_2
import com.google.android.gms.location.LocationResult
import com.google.crypto.tink.Aead
import com.google.crypto.tink.proto.EncryptedKeyset
import com.google.crypto.tink.proto.KeyData
import com.google.crypto.tink.proto.KeyStatusType
import com.google.crypto.tink.proto.Keyset
import com.google.crypto.tink.proto.OutputPrefixType
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException
import com.google.gson.JsonIOException
import com.google.gson.internal.k_2
import com.google.gson.internal.reflect.ReflectionHelper
import j2.r_2
import java.io.CharConversionException
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.nio.ByteBuffer
import java.security.GeneralSecurityException
import java.security.SecureRandom
import java.util.Arrays
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import tasks.TaskUtils
import work.db.BackgroundTask
import m.l_2
import m.u_2
import p.o_2
import p.v_2
import r1.p_2
import r1.q
import r3.D0_2
import r3.K_2
import r3.s1_2
import r3.v1_2

/**
 * One object serves whichever interface role it was constructed for. The pair (kind, target) must
 * match the methods that are later called, because every role-specific method casts target without
 * checking kind first.
 */
class TaggedDelegate : app.task.OnCompleteListener, u9.d_2, u_2, b0_2, j, z_2, k_2, MethodChannel.MethodCallHandler, io.flutter.plugin.editing.a_2, h_2, J0_2, Observer, v1_2, K_2 {
    /**
     * Every constructor assigns this, directly or through initHttpClient. Only onMethodCall (16 or
     * other), q (10 or other) and toString (7 or other) read it, so for the other methods it
     * carries no meaning.
     */
    @JvmField
    var kind: Int = DEFAULT_TAG

    /**
     * Holds the object for the current role, such as a Keyset, RecyclerView, activity,
     * FragmentManager, LocationResult or Constructor. Methods cast it unchecked, so a target of
     * the wrong type throws ClassCastException at the first use.
     */
    @JvmField
    var target: Any? = null

    companion object {
        const val DEFAULT_TAG = 0

        @JvmStatic
        @Throws(InvalidProtocolBufferException::class, CharConversionException::class, FileNotFoundException::class, GeneralSecurityException::class)
        fun readKeysetHandle(reader: app.core2.KeysetSource, masterKey: Aead): TaggedDelegate {
            val encryptedKeyset = EncryptedKeyset.parseFrom(reader.readKeyset(), ExtensionRegistryLite.getEmptyRegistry())
            if (encryptedKeyset.encryptedKeyset.size() == 0) {
                throw GeneralSecurityException("empty keyset")
            }
            val keyset: Keyset = try {
                val decrypted = Keyset.parseFrom(
                    masterKey.decrypt(encryptedKeyset.encryptedKeyset.toByteArray(), ByteArray(0)),
                    ExtensionRegistryLite.getEmptyRegistry()
                )
                if (decrypted.keyCount <= 0) {
                    throw GeneralSecurityException("empty keyset")
                }
                decrypted
            } catch (e: InvalidProtocolBufferException) {
                throw GeneralSecurityException("invalid keyset, corrupted key material")
            }
            return TaggedDelegate(7, keyset)
        }

        @JvmStatic
        fun newCachedResult(job: m1.j?, request: r1.h_2, key: Key, value: p1.a_2): q {
            val bitmap = value.a
            val resources = request.a.getResources()
            val drawable = BitmapDrawable(resources, bitmap)
            val extras = value.b
            // The extras are read defensively. A missing key or a value of another type gives a
            // null disk cache key and a sampled flag of false, instead of throwing.
            val diskCacheKey = extras.get("coil#disk_cache_key") as? String
            val isSampled = (extras.get("coil#is_sampled") as? Boolean) ?: false
            v1.f_2.a
            // This flag is true only when a job is given and its g flag is set; a null job always
            // yields false.
            val isPlaceholderCached = job != null && job.g
            return q(drawable, request, 1, key, diskCacheKey, isSampled, isPlaceholderCached)
        }
    }

    /**
     * General-purpose constructor that stores both values exactly as given. It is the only path
     * that can produce kinds such as 7, 10 or 16 for the branches in readKeysetHandle, q and
     * onMethodCall.
     */
    constructor(tag: Int, obj: Any?) {
        kind = tag
        target = obj
    }

    /**
     * Value 14 leaves target null and 15 stores a z4.d_2(11). Any other value calls g_2.c() and
     * then initHttpClient, which overwrites kind with 12, so TaggedDelegate(3) ends up with kind
     * 12, not 3.
     */
    constructor(i: Int) {
        kind = i
        when (i) {
            14 -> {}

            15 -> target = z4.d_2(11)
            else -> {
                g_2.c()
                initHttpClient(q6.b_2())
            }
        }
    }

    constructor(element: D0_2) {
        kind = 27
        target = element
    }

    /**
     * kind is not set here directly; initHttpClient sets it to 12.
     */
    constructor(b: q6.b_2) {
        initHttpClient(b)
    }

    /**
     * The x_2 built around c becomes the target for kind 13.
     */
    constructor(c: F1.c_2) {
        kind = 13
        target = x_2(6, c)
    }

    constructor(b: i1.i, p: p_2) {
        kind = 25
        target = b
    }

    /**
     * The c0.g_2 wrapper built around the view is stored instead of the TextView itself.
     */
    constructor(view: TextView) {
        kind = 8
        target = c0.g_2(view)
    }

    /**
     * Checks both required arguments and throws IllegalArgumentException if either is null. It
     * then obtains the activity-scoped v_2 view model, stores the executor and callback on it, and
     * keeps the FragmentManager as target for authenticate.
     */
    constructor(activity: FragmentActivity?, executor: Executor?, callback: W9.a_2?) {
        kind = 24
        if (activity == null) {
            throw IllegalArgumentException("FragmentActivity must not be null.")
        }
        if (executor == null) {
            throw IllegalArgumentException("Executor must not be null.")
        }
        val fragmentManager = activity.supportFragmentManager
        val store = activity.viewModelStore
        val factory = activity.defaultViewModelProviderFactory
        val extras = activity.defaultViewModelCreationExtras
        val provider = y5.b_2(store, factory, extras)
        val modelClass = v_2::class
        // qualifiedName is null for local and anonymous classes, and the lookup key needs a stable
        // name.
        val canonicalName = modelClass.qualifiedName
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        // The key combines the default-key prefix with the class name, so repeated construction on
        // the same activity reaches the same view model instance and overwrites its executor and
        // callback.
        val viewModel = provider.M("androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName, modelClass) as v_2
        target = fragmentManager
        viewModel.b = executor
        viewModel.c = callback
    }

    /**
     * Sets kind 12 and builds the client builder stored in target. The interceptor list is taken
     * from b.a, or created if b.a is null. The OkHttp client is configured with a shared
     * connection pool, fixed protocols, 10-second timeouts and a custom SSL setup, and the
     * finished client is stored in clientBuilder.c.
     */
    private fun initHttpClient(b: q6.b_2) {
        kind = 12
        val clientBuilder = com.huawei.location.lite.common.http.a_2()
        val reuse = b.b
        val egress = b.c
        val retry = b.d
        // This assigns b.a to clientBuilder.a and tests the assigned value. A null list is
        // replaced with a new ArrayList of capacity 8. A non-null list is the same object as b.a,
        // so the interceptors added below also appear in b's list.
        if (b.a
                .also { clientBuilder.a = it } == null
        ) clientBuilder.a = ArrayList(8)
        target = clientBuilder
        // Interceptors are added only when b.b is true, in this order: s6.a_2(2) first, then the
        // s6.b_2 one (with a set to 0) when b.d is true, then s6.a_2(0) when b.c is true.
        if (reuse) {
            val inter = clientBuilder.a
            inter.add(s6.a_2(2))
            if (retry) {
                val retryInterceptor = s6.b_2()
                retryInterceptor.a = 0
                inter.add(retryInterceptor)
            }
            if (egress) {
                inter.add(s6.a_2(0))
            }
        }
        w6.b_2.a()
        val okHttpBuilder = OkHttpClient.Builder()
        val connectionPool = com.huawei.location.lite.common.http.a_2.d
        // The pool comes from a static field, so every client built here shares one connection
        // pool.
        okHttpBuilder.connectionPool(connectionPool)
        // Disabling retry on connection failure leaves retries to the interceptors added above, if
        // any.
        okHttpBuilder.retryOnConnectionFailure(false)
        val utils: Array<Protocol> = arrayOf(Protocol.HTTP_2, Protocol.HTTP_1_1)
        val okHttp11: Protocol = Protocol.HTTP_1_1
        val localHttpProtocols = Collections.unmodifiableList(Arrays.asList(*utils))
        // Make a defensive copy
        val copyOfLocalHttpProtocol = localHttpProtocols.toMutableList()
        val okHttp2Clear: Protocol = Protocol.H2_PRIOR_KNOWLEDGE
        // These checks apply OkHttp's protocol rules to the fixed list [HTTP_2, HTTP_1_1]. That
        // list contains HTTP_1_1, has no H2_PRIOR_KNOWLEDGE, HTTP_1_0 or null, so none of the
        // checks throw with the current values.
        if (!copyOfLocalHttpProtocol.contains(okHttp2Clear)
            && !copyOfLocalHttpProtocol.contains(okHttp11)
        ) {
            throw IllegalArgumentException("protocols must contain h2_prior_knowledge or http/1.1: $copyOfLocalHttpProtocol")
        }
        if (copyOfLocalHttpProtocol.contains(okHttp2Clear) && copyOfLocalHttpProtocol.size > 1) throw IllegalArgumentException("protocols containing h2_prior_knowledge cannot use other protocols: $copyOfLocalHttpProtocol")
        if (copyOfLocalHttpProtocol.contains(Protocol.HTTP_1_0)) throw IllegalArgumentException("protocols must not contain http/1.0: $copyOfLocalHttpProtocol")
        if (copyOfLocalHttpProtocol.contains(null)) throw IllegalArgumentException("protocols must not contain null")

        // Remove protocol we don't support.
        copyOfLocalHttpProtocol.remove(Protocol.SPDY_3)
        val connectionCloseUnmodifiableList =
            Collections.unmodifiableList(copyOfLocalHttpProtocol)
        okHttpBuilder.protocols(connectionCloseUnmodifiableList)
        // The value is 10000 ms, which is 10 seconds, and it is used for the read, write and
        // connect timeouts alike.
        val timeout: Long = 10000L
        val timeUnit: TimeUnit = TimeUnit.MILLISECONDS
        okHttpBuilder.readTimeout(timeout, timeUnit)
        okHttpBuilder.writeTimeout(timeout, timeUnit)
        okHttpBuilder.connectTimeout(timeout, timeUnit)
        // Any exception while building the SSL socket factory or trust manager is logged and
        // swallowed; the builder then keeps OkHttp's default TLS setup and the client is still
        // built.
        try {
            val f1SslSocketFactory = m7.b_2.a(g_2.c(), SecureRandom())
            val f1TrustManager = m7.c_2.a(g_2.c())
            okHttpBuilder.sslSocketFactory(f1SslSocketFactory, f1TrustManager)
        } catch (e: Exception) {
            w6.b_2.b("HttpClientReal", "init ssl socket factory failed")
        }
        clientBuilder.c = okHttpBuilder.build()
    }

    /**
     * Needs a kind 12 delegate, because target must be the client builder created by
     * initHttpClient.
     */
    fun newCall(listener: t6.a_2): com.huawei.location.lite.common.http.c_2 {
        return com.huawei.location.lite.common.http.c_2(listener, target as com.huawei.location.lite.common.http.a_2)
    }

    /**
     * Every attached holder whose holder.c is at least type is shifted by cmd. For example, with
     * type 5 and cmd 2, a holder with c 7 is shifted by 2 and a holder with c 4 is left alone.
     * Attached holders for which o() is true are skipped.
     */
    fun offsetPositionsForAdd(type: Int, cmd: Int) {
        val host: RecyclerView = target as RecyclerView
        val childCount = host.e.A()
        for (i in 0 until childCount) {
            val holder: V? = RecyclerView.I(host.e.z(i))
            if (holder != null && !holder.o() && holder.c >= type) {
                holder.l(cmd, false)
                // This flag on host.x0 is set only when at least one attached holder was shifted.
                host.x0.f = true
            }
        }
        // Cached holders are shifted with the same rule but with true as the second argument to l,
        // and without the o() check used for attached holders.
        val cached = host.b.c
        val pCacheSize = cached.size
        for (i in 0 until pCacheSize) {
            val holder = cached[i] as V?
            if (holder != null && holder.c >= type) {
                holder.l(cmd, true)
            }
        }
        host.requestLayout()
        // A layout is requested and host.A0 is set, even when no holder matched.
        host.A0 = true
    }

    /**
     * Holders whose position lies in the closed range between from and to are shifted. The holder
     * at from moves by to − from, and the others in the range move one step toward from's old
     * slot. For example, with from 2 and to 5, the holder at 2 gets +3 and the holders at 3, 4 and
     * 5 get −1. With from 5 and to 2, the holder at 5 gets −3 and the holders at 2, 3 and 4 get
     * +1.
     */
    fun offsetPositionsForMove(from: Int, to: Int) {
        val host: RecyclerView = target as RecyclerView
        val childCount = host.e.A()
        val start: Int
        val end: Int
        val inBetweenOffset: Int
        if (from < to) {
            start = from
            end = to
            inBetweenOffset = -1
        } else {
            end = from
            start = to
            inBetweenOffset = 1
        }
        for (i in 0 until childCount) {
            val holder: V? = RecyclerView.I(host.e.z(i))
            if (holder != null) {
                val position = holder.c
                if (position >= start && position <= end) {
                    if (position == from) {
                        holder.l(to - from, false)
                    } else {
                        holder.l(inBetweenOffset, false)
                    }
                    host.x0.f = true
                }
            }
        }
        // The cached holders get the same shifts as the attached holders, with identical bounds
        // and offsets; host.x0.f is not set for them.
        val recycler = host.b
        val cacheStart: Int
        val cacheEnd: Int
        val cacheOffset: Int
        if (from < to) {
            cacheStart = from
            cacheEnd = to
            cacheOffset = -1
        } else {
            cacheEnd = from
            cacheStart = to
            cacheOffset = 1
        }
        val cached = recycler.c
        val size = cached.size
        for (i in 0 until size) {
            val holder = cached[i] as V?
            if (holder != null) {
                val position = holder.c
                if (position >= cacheStart && position <= cacheEnd) {
                    if (position == from) {
                        holder.l(to - from, false)
                    } else {
                        holder.l(cacheOffset, false)
                    }
                }
            }
        }
        host.requestLayout()
        host.A0 = true
    }

    /**
     * Searches activity.X for the panel whose h is the root menu. If drawer is a submenu, it calls
     * activity.p with the panel and then closes the panel with true. For the root menu it passes
     * at through to r. If no panel matches, or X is null, it does nothing.
     */
    override fun a(
        drawer: m.j, at: Boolean
    ) {
        val topMenu = drawer.k()
        // If this isn't the top menu, treat it as a sub menu
        val isSubMenu = topMenu !== drawer
        val supportmenu: m.j = if (isSubMenu) topMenu else drawer
        val activity = target as androidx.appcompat.app.C_2
        val panels = activity.X
        val count = if (panels != null) panels.size else 0
        var panel: B_2? = null
        var idx = 0
        while (idx < count) {
            val candidate = panels[idx]
            if (candidate != null && candidate.h === supportmenu) {
                panel = candidate
                break
            }
            idx++
        }
        if (panel != null) {
            if (isSubMenu) {
                activity.p(panel.a, panel, topMenu)
                activity.r(panel, true)
                return
            }
            activity.r(panel, at)
        }
    }

    /**
     * Accepts only a null or empty origin; any other origin throws IllegalStateException. The
     * event is then reported through dataBroker.C under "auto" with the fixed name "_err" and the
     * current time; the name argument is not used.
     */
    override fun b(origin: String?, name: String?, params: Bundle?) {
        val empty = TextUtils.isEmpty(origin)
        val dataBroker = target as D0_2
        if (!empty) {
            throw IllegalStateException("Unexpected call on client side")
        }
        dataBroker.C("auto", "_err", params, true, true, System.currentTimeMillis())
    }

    /**
     * Transcodes one encoded image into a pooled output stream and forwards the result to
     * consumer.b. A null image is forwarded as null with the flags unchanged. Any exception is
     * reported through baseContext.c.h, and it is passed on to next.e only when c_2.a(flags) is
     * true.
     */
    override fun c(image: EncodedImage?, status: Int) {
        var flags = status
        var extraMap: L1.e_2? = null
        val consumer = target as com.facebook.imagepipeline.producers.Q_2
        if (image == null) {
            consumer.b.g(flags, null)
            return
        }
        val transcoderFactory = consumer.d
        // Metadata must be parsed before the transcoder is chosen, because the choice depends on
        // image.imageFormat.
        image.parseMetadataIfNeeded()
        val transcoder = transcoderFactory.createImageTranscoder(image.imageFormat, consumer.c)
        val next = consumer.b
        val producerContext = consumer.e
        val baseContext = producerContext as com.facebook.imagepipeline.producers.d_2
        baseContext.c.e(producerContext, "ResizeAndRotateProducer")
        val imageRequest = baseContext.a
        val poolFactory = consumer.h.b
        val pool = poolFactory.b as j2.p_2
        val outputStream = r_2(pool, pool.j[0])
        try {
            val rotationOptions = imageRequest.g
            image.parseMetadataIfNeeded()
            val result = transcoder.a(image, outputStream, rotationOptions, image.colorSpace)
            val resultStatus = result.b
            // A result status of 2 becomes an exception here, so it goes through the same
            // reporting path as a thrown transcoding error.
            if (resultStatus == 2) {
                throw RuntimeException("Error while transcoding the image")
            }
            extraMap = consumer.m(image, result, transcoder.getIdentifier())
            val ref = CloseableReference.of(outputStream.b(), CloseableReference.DEFAULT)
            try {
                val transcoded = EncodedImage(ref)
                transcoded.imageFormat = Z1.b_2.a
                try {
                    transcoded.parseMetadata()
                    baseContext.c.c(producerContext, "ResizeAndRotateProducer", extraMap)
                    // Any status other than 1 adds the 0x10 bit to the flags passed downstream.
                    if (resultStatus != 1) {
                        flags = flags or 0x10
                    }
                    next.g(flags, transcoded)
                } finally {
                    // The transcoded image is closed right after next.g returns, so consumers must
                    // take their own reference if they keep the image.
                    transcoded.close()
                }
            } catch (e: Throwable) {
                // If construction or forwarding throws, the reference is closed here and the
                // exception is rethrown to the outer catch for reporting. ref.close() below is
                // reached only on success.
                CloseableReference.closeSafely(ref)
                throw e
            }
            ref.close()
        } catch (e: Exception) {
            baseContext.c.h(producerContext, "ResizeAndRotateProducer", e, extraMap)
            if (com.facebook.imagepipeline.producers.c_2.a(flags)) {
                next.e(e)
            }
        } finally {
            // The pooled output stream is closed on every path, including failures.
            outputStream.close()
        }
    }

    override fun d(i: Int) {
    }

    /**
     * First clears all pending messages on activity.f. It then locates drawer in activity.h and
     * posts a c1.s_2 runnable 200 ms later for the following entry, or for null if drawer is last.
     * The runnable uses drawer as its token so that i() can cancel it. If drawer is not found,
     * nothing is posted, although the earlier messages are still cleared.
     */
    override fun e(drawer: m.j, menu: l_2?) {
        val activity = target as m.d_2
        activity.f.removeCallbacksAndMessages(null)
        val pos = activity.h
        val count = pos.size
        var index = -1
        for (idx in 0 until count) {
            if (drawer === (pos[idx] as m.c_2).b) {
                index = idx
                break
            }
        }
        if (index == -1) return

        index++
        val nextInfo: m.c_2? = if (index < pos.size) pos[index] as m.c_2 else null
        val run = c1.s_2(this, nextInfo, menu, drawer, 1)
        val atTime = SystemClock.uptimeMillis() + 200L
        activity.f.postAtTime(run, drawer, atTime)
    }

    override fun f(
        str: String?, s2: Int, e: IOException?, bArray: ByteArray?, str2: Map<*, *>?
    ) {
        val e2 = target as s1_2
        e2.A(str, s2, e, bArray, str2)
    }

    override fun g(method: F1.a_2) {
        target as b2.k_2
    }

    /**
     * Expects target to be a T0.q whose own a field is also a T0.q, and returns that inner value
     * wrapped in Y8.a_2.
     */
    override fun get(): Any {
        val holder = target as T0.q
        return Y8.a_2(holder.a as T0.q)
    }

    override fun h(method: F1.a_2) {
        target as b2.k_2
    }

    override fun i(
        drawer: m.j, menu: l_2?
    ) {
        val activity = target as m.d_2
        activity.f.removeCallbacksAndMessages(drawer)
    }

    override fun j(event: Int) {
    }

    /**
     * Dispatches on kind. For kind 16, target must be a FragmentActivity and the account-token
     * methods are served. For every other kind, target must be a Context and only the logger
     * toggles are served. Unknown method names are answered with notImplemented in both cases.
     */
    override fun onMethodCall(call: AppInfoHandler, result: MethodChannel.Result) {
        when (kind) {
            16 -> {
                // The method name is passed to begin() before dispatch, including for unknown names.
                HMSLogger.getInstance((target as FragmentActivity).getApplicationContext()).begin(call.store as String)
                when (call.store as String) {
                    "requestAccessToken" -> {
                        // Missing or mistyped arguments are handled inside AccountArguments before
                        // any task starts. The Account is built from name and type, and the scope
                        // strings are converted with AccountScopes.fromUris.
                        val scopes = AccountArguments.stringList(call.lookup("scopeList"), "scopeList")
                        val name = AccountArguments.string("name", call.lookup("name"), false)
                        val type = AccountArguments.string("type", call.lookup("type"), false)
                        val account = Account(name, type)
                        val scopeList = AccountScopes.fromUris(scopes)

                        // Each task registers two AuthToolReply handlers, on success and on failure. The code pairs
                        // 4/5, 2/3 and 0/1 select which handler body runs.
                        val servicesTask = TaskUtils.callAsync(BackgroundTask(this, account, scopeList))
                        val successReply = AuthToolReply(this, call, result, 4)
                        servicesTask.addOnSuccessListener(successReply)
                        val failureReply = AuthToolReply(this, call, result, 5)
                        servicesTask.addOnFailureListener(failureReply)
                    }

                    "deleteAuthInfo" -> {
                        val accessToken = AccountArguments.string("accessToken", call.lookup("accessToken"), false)
                        val deleteCall = AuthToolCall(1, this, accessToken)
                        val task = TaskUtils.callAsync(deleteCall)
                        val successReply = AuthToolReply(this, call, result, 2)
                        task.addOnSuccessListener(successReply)
                        val failureReply = AuthToolReply(this, call, result, 3)
                        task.addOnFailureListener(failureReply)
                    }

                    "requestUnionId" -> {
                        val unionID = AccountArguments.string("accountName", call.lookup("accountName"), false)
                        val unionIdCall = AuthToolCall(0, this, unionID)
                        val task = TaskUtils.callAsync(unionIdCall)
                        val successReply = AuthToolReply(this, call, result, 0)
                        task.addOnSuccessListener(successReply)
                        val failureReply = AuthToolReply(this, call, result, 1)
                        task.addOnFailureListener(failureReply)
                    }

                    else -> {
                        // Unknown method names under kind 16 are answered with result.notImplemented().
                        result.notImplemented()
                    }
                }
            }
            else -> {
                when (call.store as String) {
                    "enableLogger" -> {
                        val logger = HMSLogger.getInstance(target as Context)
                        // The flag and its log line are updated while holding the logger's lock,
                        // so other code synchronized on the same logger sees them change together.
                        // The channel reply is sent after the lock is released.
                        synchronized(logger) {
                            logger.enabled = true
                            Log.d("HMSLogger", "HMS Plugin Dotting is Enabled!")
                        }
                        result.success(null)
                    }

                    "disableLogger" -> {
                        val logger = HMSLogger.getInstance(target as Context)
                        synchronized(logger) {
                            logger.enabled = false
                            Log.d("HMSLogger", "HMS Plugin Dotting is Disabled!")
                        }
                        result.success(null)
                    }

                    else -> result.notImplemented()
                }
            }
        }
    }

    override fun l(method: o3.d_2) {
        // Delivers the stored LocationResult to the callback synchronously.
        method.onLocationResult(target as LocationResult)
    }

    /**
     * Acts only when drawer is its own root menu. If activity.G is true, the window has a callback
     * and activity.m0 is false, it calls onMenuOpened with feature id 108. It always returns true.
     */
    override fun m(
        drawer: m.j
    ): Boolean {
        if (drawer == drawer.k()) {
            val activity = target as androidx.appcompat.app.C_2
            if (activity.G) {
                val cb: Window.Callback? = activity.l.getCallback()
                if (cb != null && !activity.m0) {
                    cb.onMenuOpened(108, drawer)
                }
            }
        }
        return true
    }

    override fun n(actionView: Int, tag: Float) {
    }

    /**
     * Starts a biometric prompt through the fragment manager stored by the FragmentActivity
     * constructor. A null PromptInfo throws. A null manager, or a manager for which P() is true,
     * only logs and returns. When no fragment with the fixed tag exists, one is added and
     * committed, and the pending transactions are executed at once so the fragment is available
     * immediately.
     */
    fun authenticate(dataBroker: androidx.biometric.PromptInfo?) {
        if (dataBroker == null) {
            throw IllegalArgumentException("PromptInfo cannot be null.")
        }
        val activity = target as FragmentManager?
        if (activity == null) {
            Log.e("BiometricPromptCompat", "Unable to start authentication. Client fragment manager was null.")
            return
        }
        if (activity.P()) {
            Log.e("BiometricPromptCompat", "Unable to start authentication. Called after onSaveInstanceState().")
            return
        }
        val fragmentManager = target as FragmentManager
        var fragment: o_2? = fragmentManager.D("androidx.biometric.BiometricFragment") as o_2?
        if (fragment == null) {
            fragment = o_2()
            val transaction = androidx.fragment.app.a_2(fragmentManager)
            transaction.f(0, fragment, "androidx.biometric.BiometricFragment", 1)
            transaction.e(true, true)
            fragmentManager.z(true)
            fragmentManager.E()
        }

        // If the fragment has no activity (g() is null), nothing is stored on the view model.
        val handler: FragmentActivity? = fragment.g()
        if (handler == null) {
            Log.e("BiometricFragment", "Not launching prompt. Client activity was null.")
            return
        }
        val viewModel = fragment.r0
        viewModel.d = dataBroker
        val requested: Int = dataBroker.c
        // 0 means no authenticators were given; fall back to 255
        val authenticators = if (requested == 0) 255 else requested
        // e gets a fake crypto object only below API 30 with value 15. Every other case clears it.
        if (Build.VERSION.SDK_INT < 30 && authenticators == 15) {
            viewModel.e = auth.biometric.BiometricCryptoHelper.createFakeCryptoObject()
        } else {
            viewModel.e = null
        }
        if (fragment.V()) {
            fragment.r0.i = fragment.p(2131886145)
        } else {
            fragment.r0.i = null
        }
        // When V() is true and m(255) returns a nonzero value, the fragment sets r0.l and calls
        // X() instead of showing the prompt.
        if (fragment.V() && h3.e_2(U4.e_2(handler)).m(255) != 0) {
            fragment.r0.l = true
            fragment.X()
            return
        }
        // When r0.n is set, the start is delayed by 600 ms through a posted runnable; otherwise
        // c0() starts it at once.
        if (fragment.r0.n) {
            fragment.q0.postDelayed(p.n_2(fragment), 600L)
            return
        }
        fragment.c0()
    }

    /**
     * Copies the outcome of task into the Completer's task, checking success first, then
     * cancellation, then failure. Success sets the result and failure sets the exception.
     */
    override fun onComplete(task: app.task.Task) {
        if (task.isSuccessful()) {
            (target as app.task.Completer).task.setResult(task.result)
            return
        }
        if ((task as Task).canceled) {
            val source = (target as app.task.Completer).task
            // Guarded by completed, so the completion runs once: later calls find it set and do
            // nothing. notifyAll wakes threads waiting on source.lock.
            synchronized(source.lock) {
                if (!source.completed) {
                    source.completed = true
                    source.canceled = true
                    (source.lock as java.lang.Object).notifyAll()
                    source.notifyListeners()
                }
            }
            return
        }
        (target as app.task.Completer).task.setException(task.exception)
    }

    /**
     * Calls editor.b(true) and then reads the cache entry, both while holding the cache's lock, so
     * no other code synchronized on the cache runs between the two steps. Returns null when
     * cache.c finds no entry.
     */
    fun commitAndGet(): k1.i? {
        val editor = target as k1.b_2
        val cache = editor.d as k1.g_2
        val snapshot = synchronized(cache) {
            editor.b(true)
            cache.c((editor.b as k1.c_2).a)
        }
        if (snapshot != null) {
            return k1.i(snapshot)
        }
        return null
    }

    /**
     * For kind 10, target holds a message and every call throws JsonIOException with it. For any
     * other kind, target must be a no-argument Constructor and each call creates a new instance.
     */
    override fun q(): Any? {
        return when (kind) {
            10 -> {
                val parsed = target as String
                throw JsonIOException(parsed)
            }
            else -> {
                val ctor = target as Constructor<*>
                try {
                    ctor.newInstance()
                } catch (e: InstantiationException) {
                    throw RuntimeException("Failed to invoke constructor '" + ReflectionHelper.constructorToString(ctor) + "' with no args", e)
                } catch (e: InvocationTargetException) {
                    // The InvocationTargetException is unwrapped so that the constructor's own
                    // exception becomes the cause, instead of the reflection wrapper.
                    throw RuntimeException("Failed to invoke constructor '" + ReflectionHelper.constructorToString(ctor) + "' with no args", e.cause)
                } catch (e: IllegalAccessException) {
                    throw RuntimeException(
                        "Unexpected IllegalAccessException occurred (Gson 2.10.1). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.",
                        e
                    )
                }
            }
        }
    }

    /**
     * Forwards op.b and op.c to one of four host.l methods, chosen by command codes 1, 2, 4 and 8.
     * Any other code is ignored without error.
     */
    fun dispatchUpdate(op: androidx.recyclerview.widget.a_2) {
        val cmd = op.a
        val host: RecyclerView = target as RecyclerView
        when (cmd) {
            1 -> host.l.U(op.b, op.c)
            2 -> host.l.X(op.b, op.c)
            4 -> host.l.Y(op.b, op.c)
            8 -> host.l.W(op.b, op.c)
            else -> return
        }
    }

    override fun s(method: F1.a_2) {
        target as b2.k_2
    }

    /**
     * Only a true value does anything. The fragment shows its error text when W() is true, sends
     * the failure on the client executor (or on M.c_2(4) when none was set) if the client awaits a
     * result, and finally resets the s live data to false, creating it first if needed.
     */
    override fun onChanged(o: Any?) {
        if (o as Boolean) {
            val fragment = target as o_2
            if (fragment.W()) {
                fragment.b0(fragment.p(2131886168))
            }
            val viewModel = fragment.r0
            if (!viewModel.l) {
                Log.w("BiometricFragment", "Failure not sent to client. Client is not awaiting a result.")
            } else {
                val executor = viewModel.b
                (executor ?: M.c_2(4)).execute(p.g_2(fragment, 0))
            }
            val viewModel2 = fragment.r0
            if (viewModel2.s == null) {
                viewModel2.s = MutableLiveData()
            }
            v_2.j(viewModel2.s, false)
        }
    }

    override fun toString(): String {
        return when (kind) {
            // For a kind 7 keyset delegate, it prints the value produced by b4.m_2.a from the
            // keyset, not the default object identity.
            7 -> b4.m_2.a(target as Keyset).toString()
            else -> super.toString()
        }
    }

    /**
     * Among the attached holders that have no h() flag and whose holder.c equals position, it
     * returns the first one whose view is not in host.e.b. For example, if two holders match and
     * only the first one's view is in that list, the second one is returned.
     */
    fun findViewHolderForPosition(position: Int): V? {
        val host: RecyclerView = target as RecyclerView
        val childCount = host.e.A()
        var candidate: V? = null
        for (i in 0 until childCount) {
            val holder: V? = RecyclerView.I(host.e.z(i))
            if (holder != null && !holder.h() && holder.c == position) {
                // Prefer a holder whose view is not hidden
                if (!(host.e.b as ArrayList<Any?>).contains(holder.a)) {
                    candidate = holder
                    break
                }
                candidate = holder
            }
        }
        // A hidden match is returned only when no holder at the position has a visible view.
        if (candidate == null) {
            return null
        }
        return candidate
    }

    fun getCachedValue(h: r1.h_2, key: Key, requestedSize: s1.f_2, scaling: Int): p1.a_2? {
        // The memory cache is consulted only when d0.a_2.f(h.x) is true; otherwise the method
        // returns null without any lookup.
        if (d0.a_2.f(h.x)) {
            val memoryReference = (target as i1.i).e.value as p1.b_2?
            var cachedValue: p1.a_2?
            if (memoryReference != null) {
                cachedValue = memoryReference.a.c(key)
                if (cachedValue == null) {
                    // Fall back to the weakly referenced entries for this key
                    val weakCache = memoryReference.b
                    // The weak entries are scanned under their container's lock. The first entry
                    // whose bitmap has not been collected wins. Once the counter weakCache.b,
                    // checked before it is incremented, reaches 10, weakCache.b() is called.
                    synchronized(weakCache) {
                        val entries = (weakCache.c as LinkedHashMap<Any?, Any?>).get(key) as ArrayList<*>?
                        cachedValue = null
                        if (entries != null) {
                            val count = entries.size
                            for (i in 0 until count) {
                                val referenceValue = entries[i] as p1.e_2
                                val bitmap = referenceValue.b.get() as Bitmap?
                                val found: p1.a_2? = if (bitmap != null) {
                                    p1.a_2(bitmap, referenceValue.c)
                                } else {
                                    null
                                }
                                if (found != null) {
                                    cachedValue = found
                                    break
                                }
                            }
                            if (weakCache.b++ >= 10) {
                                weakCache.b()
                            }
                        }
                    }
                }
            } else {
                cachedValue = null
            }
            val cached = cachedValue
            if (cached != null) {
                val bitmap = cached.a
                val config = bitmap.getConfig()
                val canUseCachedValue: Boolean
                // A cached bitmap with a null config is checked as if it were ARGB_8888. If p_2.c
                // rejects it, the entry is never used, whatever its size.
                if (p_2.c(h, config ?: Bitmap.Config.ARGB_8888)) {
                    val cachedSampled = (cached.b.get("coil#is_sampled") as? Boolean) ?: false
                    // For the s1.f_2.c size, only an entry that was not sampled can be used.
                    if (requestedSize == s1.f_2.c) {
                        canUseCachedValue = !cachedSampled
                    } else {
                        // An entry stored with a transformation size matches only a request whose
                        // size string is exactly the same.
                        val transformationSize = key.b.get("coil#transformation_size") as String?
                        if (transformationSize != null) {
                            canUseCachedValue = transformationSize == requestedSize.toString()
                        } else {
                            val outWidth = bitmap.getWidth()
                            val outHeight = bitmap.getHeight()
                            val widthDimension = requestedSize.a
                            // A dimension that is not an s1.a_2 becomes Int.MAX_VALUE, meaning
                            // unbounded, so the exact-size check below accepts any bitmap size on
                            // that axis.
                            val dstWidth = if (widthDimension is s1.a_2) widthDimension.b else Int.MAX_VALUE
                            val heightDimension = requestedSize.b
                            val dstHeight = if (heightDimension is s1.a_2) heightDimension.b else Int.MAX_VALUE
                            val dstScale = A6.n_2.a(outWidth, outHeight, dstWidth, dstHeight, scaling)
                            val allowInexact = v1.d_2.a(h)
                            canUseCachedValue = run {
                                if (allowInexact) {
                                    // The scale is capped at 1.0. For example, if dstScale is 0.5
                                    // for a 400 by 300 bitmap with a destination width of 200,
                                    // then the absolute value of 200 minus 0.5 times 400 is 0,
                                    // which is within 1, so the entry is used.
                                    val downsample = if (dstScale > 1.0) 1.0 else dstScale
                                    if (Math.abs(dstWidth - downsample * outWidth) <= 1.0 ||
                                        Math.abs(dstHeight - downsample * outHeight) <= 1.0
                                    ) {
                                        return@run true
                                    }
                                } else if ((dstWidth == Int.MIN_VALUE || dstWidth == Int.MAX_VALUE ||
                                            Math.abs(dstWidth - outWidth) <= 1) &&
                                    (dstHeight == Int.MIN_VALUE || dstHeight == Int.MAX_VALUE ||
                                            Math.abs(dstHeight - outHeight) <= 1)
                                ) {
                                    return@run true
                                }
                                // In the fallback case, an exact request with a scale other than 1
                                // is rejected, and a scale above 1 is rejected when the cached
                                // bitmap was sampled. For example, an inexact request with scale
                                // 2.0 accepts a bitmap that was not sampled but rejects a sampled
                                // one.
                                !(dstScale != 1.0 && !allowInexact || dstScale > 1.0 && cachedSampled)
                            }
                        }
                    }
                } else {
                    canUseCachedValue = false
                }
                if (canUseCachedValue) {
                    return cached
                }
            }
        }
        return null
    }

    @Throws(GeneralSecurityException::class)
    fun getPrimitive(type: Class<*>): Any? {
        val wrapper = b4.l_2.e.get(type) as b4.j?
        val primitive: Class<*>? = if (wrapper == null) null else wrapper.a()
        if (primitive == null) {
            throw GeneralSecurityException("No wrapper found for " + type.getName())
        }
        b4.m_2.a
        val ks = target as Keyset
        val primaryKeyId = ks.primaryKeyId
        var allKeysValid = true
        var numValidKeys = 0
        var hasPrimary = false
        val enabled = KeyStatusType.ENABLED
        for (key in ks.keyList) {
            // Keys that are not ENABLED are skipped without any checks, so a disabled key with a
            // duplicate primary id or no key data does not cause an error.
            if (key.status != enabled) {
                continue
            }
            if (!key.hasKeyData()) {
                throw GeneralSecurityException(String.format("key %d has no key data", Integer.valueOf(key.keyId)))
            }
            if (key.outputPrefixType == OutputPrefixType.UNKNOWN_PREFIX) {
                throw GeneralSecurityException(String.format("key %d has unknown prefix", Integer.valueOf(key.keyId)))
            }
            if (key.status == KeyStatusType.UNKNOWN_STATUS) {
                throw GeneralSecurityException(String.format("key %d has unknown status", Integer.valueOf(key.keyId)))
            }
            if (key.keyId == primaryKeyId) {
                if (hasPrimary) {
                    throw GeneralSecurityException("keyset contains multiple primary keys")
                }
                hasPrimary = true
            }
            if (key.keyData.keyMaterialType != KeyData.KeyMaterialType.ASYMMETRIC_PUBLIC) {
                allKeysValid = false
            }
            numValidKeys++
        }
        if (numValidKeys == 0) {
            throw GeneralSecurityException("keyset must contain at least one ENABLED key")
        }
        if (!hasPrimary && !allKeysValid) {
            throw GeneralSecurityException("keyset doesn't contain a valid primary key")
        }
        val builder = y5.b_2(21, primitive)
        for (key in ks.keyList) {
            if (key.status == enabled) {
                val o = b4.l_2.c(key.keyData.typeUrl, key.keyData.value, primitive)
                if (key.status != enabled) {
                    throw GeneralSecurityException("only ENABLED key is allowed")
                }
                // Output prefix depends on the key's prefix type
                val prefix: ByteArray = when (key.outputPrefixType.ordinal) {
                    1 -> ByteBuffer.allocate(5).put(1.toByte()).putInt(key.keyId).array()
                    2 -> ByteBuffer.allocate(5).put(0.toByte()).putInt(key.keyId).array()
                    3 -> b4.b_2.a
                    4 -> ByteBuffer.allocate(5).put(0.toByte()).putInt(key.keyId).array()
                    else -> throw GeneralSecurityException("unknown output prefix type")
                }
                val entry = b4.h_2(o, prefix, key.status, key.outputPrefixType)
                val entries = ArrayList<Any?>()
                entries.add(entry)
                val entryIdentifier = b4.i(entry.a())
                val primitives = builder.b as ConcurrentHashMap<Any?, Any?>
                // Entries with the same identifier are grouped. When a second entry collides, a
                // new unmodifiable list with the old entries followed by the new one replaces the
                // single-entry list, so insertion order is kept.
                val conflictingEntries = primitives.put(entryIdentifier, Collections.unmodifiableList(entries)) as List<*>?
                if (conflictingEntries != null) {
                    val newEntries = ArrayList<Any?>()
                    newEntries.addAll(conflictingEntries)
                    newEntries.add(entry)
                    primitives.put(entryIdentifier, Collections.unmodifiableList(newEntries))
                }
                // The entry for the primary key id becomes builder.c. It must already be stored
                // under its identifier in the set, which the put above has just ensured.
                if (key.keyId == ks.primaryKeyId) {
                    if (entry.c != enabled) {
                        throw IllegalArgumentException("the primary entry has to be ENABLED")
                    }
                    if (builder.L(entry.a()).isEmpty()) {
                        throw IllegalArgumentException("the primary entry cannot be set to an entry which is not held by this primitive set")
                    }
                    builder.c = entry
                }
            }
        }
        val w = b4.l_2.e.get(type) as b4.j?
        val inputPrimitive = builder.d as Class<*>
        if (w == null) throw GeneralSecurityException("No wrapper found for " + inputPrimitive.getName())
        // The registered wrapper is looked up again and must accept exactly the class the set was
        // built for; otherwise no primitive is returned.
        if (!w.a().equals(inputPrimitive)) throw GeneralSecurityException("Wrong input primitive class, expected " + w.a() + ", got " + inputPrimitive)
        return w.b(builder)
    }

    /**
     * Marks every holder whose position is in the half-open range from positionStart to
     * positionStart + itemCount. For example, a start of 4 with a count of 3 covers positions 4, 5
     * and 6. Attached holders for which o() is true are skipped, and host.B0 is set afterwards.
     */
    fun markViewHoldersUpdated(positionStart: Int, itemCount: Int) {
        val host: RecyclerView = target as RecyclerView
        val childCount = host.e.A()
        val positionEnd = itemCount + positionStart
        for (i in 0 until childCount) {
            val view = host.e.z(i)
            val holder: V? = RecyclerView.I(view)
            if (holder != null && !holder.o()) {
                val position = holder.c
                if (position >= positionStart && position < positionEnd) {
                    holder.a(2)
                    holder.a(1024)
                    (view.getLayoutParams() as G_2).c = true
                }
            }
        }
        val recycler = host.b
        val cached = recycler.c
        // The cached list is walked from the end, so if recycler.e(i) shrinks it, the indices that
        // have not been visited yet stay valid.
        for (i in cached.size - 1 downTo 0) {
            val holder = cached[i] as V?
            if (holder != null) {
                val position = holder.c
                if (position >= positionStart && position < positionEnd) {
                    holder.a(2)
                    recycler.e(i)
                }
            }
        }
        host.B0 = true
    }

    /**
     * Builds the memory-cache key. The first keyer whose registered class accepts o's class
     * produces the base string, and null is returned when no keyer matches.
     */
    fun newCacheKey(h: r1.h_2, o: Any, options: r1.l_2, listener: i1.b_2?): Key? {
        val keyers = (target as i1.i).f.c
        val size = keyers.size
        var base: String? = null
        for (i in 0 until size) {
            val pair = keyers[i] as Pair<*, *>
            val keyer = pair.first as n1.a_2
            if ((pair.second as Class<*>).isAssignableFrom(o.javaClass)) {
                base = when (keyer.a) {
                    0 -> {
                        val file = o as File
                        // The base is the file path plus ":" plus the modification time. A missing
                        // file has a lastModified of 0, so its key still forms, and it changes
                        // once the file is written.
                        file.getPath() + ":" + file.lastModified()
                    }
                    else -> {
                        val uri = o as Uri
                        if (uri.getScheme() == "android.resource") {
                            val text = uri.toString()
                            val configuration = options.a.getResources().getConfiguration()
                            v1.f_2.a
                            // Resource URIs also depend on the night mode bits
                            text + "-" + (configuration.uiMode and 0x30)
                        } else {
                            uri.toString()
                        }
                    }
                }
                // Both keyer branches always produce a non-null string, so the first matching
                // keyer ends the search.
                if (base != null) {
                    break
                }
            }
        }
        if (base == null) {
            return null
        }
        val parameters = h.s.a
        val empty = parameters.isEmpty()
        val emptyMap: Map<Any?, Any?> = emptyMap()
        val map: Map<Any?, Any?>
        if (empty) {
            map = emptyMap
        } else {
            map = LinkedHashMap<Any?, Any?>()
            val iterator = parameters.entries.iterator()
            if (iterator.hasNext()) {
                iterator.next()
                throw ClassCastException()
            }
        }
        // When the request has no parameters, the key uses a shared empty map for its extras.
        if (map.isEmpty()) {
            return Key(base, emptyMap as Map<String, String>)
        }
        val copy = map.toMap()
        return Key(base, copy as Map<String, String>)
    }
}

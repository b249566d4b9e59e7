/*
 * Exercises TaggedDelegate in the roles its constructor arguments select: task completion
 * forwarding, Tink keyset reading, Gson object construction, HTTP client building, RecyclerView
 * position shifts, menu and popup callbacks, a biometric prompt, Fresco transcoding, Coil cache
 * lookups and measurement logging. Each test wraps test doubles and asserts on their state.
 */
package app.bridge

import com.facebook.common.references.CloseableReference
import com.facebook.imagepipeline.image.EncodedImage
import android.app.Activity
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.*
import androidx.biometric.PromptInfo
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.*
import app.core2.KeysetSource
import app.task.Completer
import com.facebook.imagepipeline.producers.*
import com.google.crypto.tink.*
import com.google.crypto.tink.aead.AeadConfig
import com.google.crypto.tink.proto.EncryptedKeyset
import com.google.crypto.tink.shaded.protobuf.ByteString
import com.google.gson.JsonIOException
import java.io.*
import java.security.GeneralSecurityException
import okhttp3.*
import okhttp3.mockwebserver.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.fakes.RoboMenu

class Plain
/**
 * Its constructor always throws, so a failing construction can be checked.
 */
class Throwing { init { throw IllegalStateException("boom") } }

class PanelActivity : Activity() {
    val events = ArrayList<String>()
    override fun onPanelClosed(featureId: Int, menu: Menu) { events += "closed $featureId" }
    override fun onMenuOpened(featureId: Int, menu: Menu): Boolean { events += "opened $featureId"; return true }
}

@RunWith(RobolectricTestRunner::class)
class TaggedDelegateTest {
    private val context = RuntimeEnvironment.getApplication()!!

    @Test
    fun taskContinuation() {
        // A successful task's result must reach the completer's own task.
        val done = Completer()
        Task().apply { addOnCompleteListener(TaggedDelegate(0, done)); setResult("v") }
        assertEquals("v", done.task.result)
        val failed = Completer()
        val boom = Exception("boom")
        Task().apply { addOnCompleteListener(TaggedDelegate(0, failed)); setException(boom) }
        assertSame(boom, failed.task.exception)
        val cancelled = Completer()
        var fired = 0
        cancelled.task.addOnCompleteListener { fired++ }
        // A cancelled source task must both cancel and complete the completer's task, firing its
        // listener exactly once.
        TaggedDelegate(0, cancelled).onComplete(Task().apply { canceled = true })
        assertTrue(cancelled.task.canceled && cancelled.task.completed)
        assertEquals(1, fired)
    }

    @Test
    fun tinkKeyset() {
        AeadConfig.register()
        val master = KeysetHandle.generateNew(KeyTemplates.get("AES128_GCM")).getPrimitive(Aead::class.java)
        // Wraps the given plaintext keyset, encrypted by master with empty associated data, in an
        // EncryptedKeyset. A null plaintext produces an empty ciphertext.
        fun read(plain: ByteArray?) = TaggedDelegate.readKeysetHandle(object : KeysetSource {
            override fun readKeyset() = EncryptedKeyset.newBuilder()
                .setEncryptedKeyset(ByteString.copyFrom(plain?.let { master.encrypt(it, ByteArray(0)) } ?: ByteArray(0))).build().toByteArray()
        }, master)
        val keyset = CleartextKeysetHandle.getKeyset(KeysetHandle.generateNew(KeyTemplates.get("AES128_GCM")))
        val aead = read(keyset.toByteArray()).getPrimitive(Aead::class.java) as Aead
        val ad = byteArrayOf(9)
        assertEquals("hi", String(aead.decrypt(aead.encrypt("hi".toByteArray(), ad), ad)))
        val tink = CleartextKeysetHandle.fromKeyset(keyset).getPrimitive(Aead::class.java)
        // Ciphertext from a handle built straight from the same keyset also decrypts, so the key
        // material comes through unchanged.
        assertEquals("hi", String(aead.decrypt(tink.encrypt("hi".toByteArray(), ad), ad)))
        // Null gives an empty ciphertext, and empty bytes decrypt to nothing; both are reported as
        // an empty keyset. Three arbitrary bytes decrypt but fail to parse.
        for ((plain, message) in listOf(null to "empty keyset", ByteArray(0) to "empty keyset", byteArrayOf(1, 2, 3) to "invalid keyset, corrupted key material")) {
            assertEquals(message, assertThrows(GeneralSecurityException::class.java) { read(plain) }.message)
        }
    }

    @Test
    fun gsonObjectConstruction() {
        assertTrue(TaggedDelegate(11, Plain::class.java.getDeclaredConstructor()).construct() is Plain)
        val e = assertThrows(RuntimeException::class.java) { TaggedDelegate(11, Throwing::class.java.getDeclaredConstructor()).construct() }
        // A throwing constructor surfaces as a RuntimeException whose cause carries the
        // constructor's message.
        assertEquals("boom", e.cause!!.message)
        // Kind 10 with a string always throws a JsonIOException carrying that string.
        assertEquals("no", assertThrows(JsonIOException::class.java) { TaggedDelegate(10, "no").construct() }.message)
    }

    @Test
    fun locationHttpClient() {
        // With b false, the built holder's list a is expected to be empty.
        val plain = (TaggedDelegate(q6.b_2().apply { b = false }).target as com.huawei.location.lite.common.http.a_2)
        assertTrue(plain.a.isEmpty())
        val delegate = TaggedDelegate(q6.b_2().apply { c = true; d = true })
        val holder = delegate.target as com.huawei.location.lite.common.http.a_2
        // With c and d set, a holds three entries, and -1 marks the one that is not an s6.a_2.
        assertEquals(listOf(2, -1, 0), holder.a.map { (it as? s6.a_2)?.kind ?: -1 })
        // The client must offer HTTP/2 then HTTP/1.1, use a 10000 ms connect timeout and not retry
        // on connection failure.
        assertEquals(listOf(Protocol.HTTP_2, Protocol.HTTP_1_1), holder.c.protocols)
        assertEquals(10000, holder.c.connectTimeoutMillis)
        assertFalse(holder.c.retryOnConnectionFailure)
        MockWebServer().use { server ->
            server.enqueue(MockResponse().setBody("ok"))
            var code = 0
            val response = delegate.newCall { code = it.code }.a(Request.Builder().url(server.url("/")).build())
            assertEquals("ok", response.body!!.string())
            assertEquals(200, code)
        }
    }

    @Test
    fun recyclerViewAndMenus() {
        val rv = RecyclerView(context)
        rv.l = RecyclerView.LayoutManager()
        fun holder(pos: Int) = V(View(context)).also { it.c = pos; it.a.layoutParams = G_2(it) }
        // Four attached holders sit at positions 0 to 3, and a fifth holder at position 2 goes
        // into rv.b.c.
        val attached = (0..3).map { holder(it).also { h -> rv.addView(h.a) } }
        val cached = holder(2).also { rv.b.c.add(it) }
        val d = TaggedDelegate(0, rv)
        // Inserting 2 items at 1 shifts every position from 1 up by 2: 0,1,2,3 become 0,3,4,5 and
        // the cached 2 becomes 4.
        d.offsetPositionsForAdd(1, 2)
        assertEquals(listOf(0, 3, 4, 5), attached.map { it.c })
        assertEquals(4, cached.c)
        // Moving 3 to 5 puts that holder at 5 and pulls positions 4 and 5 down by one, giving
        // 0,5,3,4.
        d.offsetPositionsForMove(3, 5)
        assertEquals(listOf(0, 5, 3, 4), attached.map { it.c })
        // The only holder at a position is found even while its view is hidden.
        rv.e.b.add(attached[1].a)
        assertSame(attached[1], d.findViewHolderForPosition(5))
        // Updating 2 items from position 3 covers positions 3 and 4, so attached[3], now at 4,
        // gains flag bit 2 and rv.b.c is emptied.
        d.markViewHoldersUpdated(3, 2)
        assertTrue(attached[3].flags and 2 != 0 && rv.b.c.isEmpty() && rv.x0.f && rv.B0)

        val activity = Robolectric.buildActivity(PanelActivity::class.java).setup().get()
        val root = m.j(RoboMenu(context))
        val sub = m.j(RoboMenu(context), root)
        val impl = androidx.appcompat.app.C_2(activity.window).apply { X = arrayOf(androidx.appcompat.app.B_2(0, root)); G = true }
        TaggedDelegate(0, impl).apply { a(sub, false); m(sub); m(root) }
        // The three calls must yield two close callbacks for feature 0, then an open for feature
        // 108, in that order.
        assertEquals(listOf("closed 0", "closed 0", "opened 108"), activity.events)
        val popup = m.d_2().apply { h.add(m.c_2(root)); h.add(m.c_2(sub)) }
        TaggedDelegate(0, popup).e(root, null)
        // After e the popup's handler must hold a message for root, and after i it must hold none.
        assertTrue(popup.f.hasMessages(0, root))
        TaggedDelegate(0, popup).i(root, null)
        assertFalse(popup.f.hasMessages(0, root))
    }

    @Test
    fun biometricPrompt() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var failed = 0
        val callback = object : W9.a_2() { override fun onAuthenticationFailed() { failed++ } }
        val prompt = TaggedDelegate(activity, { it.run() }, callback)
        assertThrows(IllegalArgumentException::class.java) { prompt.authenticate(null) }
        prompt.authenticate(PromptInfo("Sign in", "Cancel", 15))
        val fragment = activity.supportFragmentManager.D("androidx.biometric.BiometricFragment") as p.o_2
        assertTrue(fragment.r0.showing)
        // A true onChanged through the fragment's delegate must reach onAuthenticationFailed
        // exactly once.
        TaggedDelegate(0, fragment).onChanged(true)
        assertEquals(1, failed)
    }

    @Test
    fun frescoTranscode() {
        val bytes = ByteArrayOutputStream().also { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        fun run(transcoder: ImageTranscoder, flags: Int): List<Any?> {
            val results = ArrayList<Any?>()
            val next = object : c_2() {
                // The next consumer records the forwarded flags and whether the result's bytes are
                // non-empty, or else the failure message.
                override fun g(flags: Int, result: Any?) { results += flags; results += ((result as EncodedImage).byteBufferRef.get() as ByteArray).isNotEmpty() }
                override fun e(t: Throwable) { results += t.message }
            }
            val listener = ProducerListener()
            val consumer = Q_2(next, true, { _, _ -> transcoder }, d_2(ImageRequestOptions(RotationOptions(90)), listener), PoolHolder(PoolFactory(j2.p_2())))
            TaggedDelegate(0, consumer).c(EncodedImage(CloseableReference.of(bytes)), flags)
            // Returns the first word of each listener event, followed by what the next consumer
            // recorded.
            return listener.events.map { it.substringBefore(" ") } + results
        }
        fun transcoder(status: Int) = object : ImageTranscoder {
            override fun a(image: EncodedImage, out: OutputStream, rotation: RotationOptions, colorSpace: Any?) = TranscodeResult(status).also { out.write(rotation.a) }
            override fun getIdentifier() = "test"
        }
        // Status 0 with flags 1 reports start and success, then forwards flags 1 with bit 0x10
        // added, plus non-empty bytes.
        assertEquals(listOf("start", "success", 1 or 0x10, true), run(transcoder(0), 1))
        // Status 2 with flags 1 reports failure and passes this message on.
        assertEquals(listOf("start", "failure", "Error while transcoding the image"), run(transcoder(2), 1))
        // With flags 0 the listener still logs failure, but nothing reaches the next consumer.
        assertEquals(listOf("start", "failure"), run(transcoder(2), 0))
    }

    @Test
    fun coilMemoryCache() {
        val cache = p1.b_2()
        val loader = i1.i(lazyOf(cache), i1.Components(listOf(n1.a_2(0) to File::class.java, n1.a_2(1) to Uri::class.java)))
        val d = TaggedDelegate(loader, r1.p_2())
        val request = r1.h_2(context)
        val options = r1.l_2(context)
        val resUri = Uri.parse("android.resource://pkg/1")
        // An android.resource key is the URI, a dash, and the configuration's uiMode masked with
        // 0x30.
        assertEquals("$resUri-" + (context.resources.configuration.uiMode and 0x30), d.newCacheKey(request, resUri, options, null)!!.a)
        val key = d.newCacheKey(request, Uri.parse("https://x/y.png"), options, null)!!
        val bitmap = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888)
        fun size(w: Int, h: Int) = s1.f_2(s1.a_2(w), s1.a_2(h))
        // Seeds cache.b.c with a weakly held entry for the bitmap under the key.
        cache.b.c[key] = arrayListOf(p1.e_2(java.lang.ref.WeakReference(bitmap), emptyMap()))
        assertSame(bitmap, d.getCachedValue(request, key, size(100, 50), 1)!!.a)
        val value = p1.a_2(bitmap, mapOf("coil#disk_cache_key" to "disk"))
        cache.a.entries[key] = value
        assertSame(value, d.getCachedValue(request, key, size(100, 50), 1))
        // A 40 by 20 request misses the 100 by 50 bitmap unless the request is inexact.
        assertNull(d.getCachedValue(request, key, size(40, 20), 1))
        assertSame(value, d.getCachedValue(r1.h_2(context, inexact = true), key, size(40, 20), 1))
        val result = TaggedDelegate.newCachedResult(null, request, key, value)
        // The cached result must report data source 1, the disk key taken from the extras, and no
        // sampling.
        assertEquals(listOf(1, "disk", false), listOf(result.dataSource, result.diskCacheKey, result.isSampled))
    }

    @Test
    fun measurement() {
        val logger = r3.D0_2()
        // With a null first argument, the logged event's _n must be _err and its _o must be auto.
        TaggedDelegate(logger).b(null, "x", Bundle())
        assertEquals(listOf("_err", "auto"), listOf(logger.events[0].getString("_n"), logger.events[0].getString("_o")))
        // A null bundle with a non-null first argument throws IllegalStateException.
        assertThrows(IllegalStateException::class.java) { TaggedDelegate(logger).b("app", "x", null) }
        var got: Any? = null
        // Calling f on the delegate must hand the url and status to A.
        TaggedDelegate(0, object : r3.s1_2() {
            override fun A(url: String?, status: Int, error: IOException?, body: ByteArray?, headers: Map<*, *>?) { got = "$url $status" }
        }).f("u", 200, null, null, null)
        assertEquals("u 200", got)
    }
}

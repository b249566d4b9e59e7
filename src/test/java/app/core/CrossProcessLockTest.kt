/*
 * Tests CrossProcessLock in the roles its constructor arguments select: a file lock, a
 * text-editing map, hex decoding, a DI provider and factory, count-file collection, a serializer
 * cache, a shared capability reporter, location update registration, and trigger registration
 * retry.
 */
package app.core

import android.os.Binder
import android.os.Parcel
import api.ListenerHandle
import com.google.android.gms.internal.measurement.H1
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.measurement.internal.zzoh
import composite.ServicePair
import events.ReportEvent
import features.LocationFeatures
import kotlinx.serialization.builtins.serializer
import location.LocationApiClient
import location.LocationServiceStub
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import policy.ReportPolicy
import registry.ContextRegistry
import storage.FileStorage
import storage.StorageEntry
import com.google.android.gms.tasks.TaskCompletionSource
import tracking.TrackingHost
import tracking.TriggerRegistrar
import java.io.File

@RunWith(RobolectricTestRunner::class)
class CrossProcessLockTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Returns the thrown exception's simple class name, or null when the block completes.
     */
    private fun fails(block: () -> Unit) = try { block(); null } catch (e: Exception) { e.javaClass.simpleName }

    @Test
    fun fileLockTakenReleasedAndFailsSoft() {
        val lock = CrossProcessLock.acquireLock(context)!!
        // A second lock on the same file in this process overlaps: logged, undone, null.
        assertNull(CrossProcessLock.acquireLock(context))
        lock.release()
        // After release the same file can be locked again, so release does free it.
        CrossProcessLock.acquireLock(context)!!.release()
    }

    @Test
    fun textEditingStateMap() {
        // Arguments go in this order: selection base, selection extent, composing base, composing
        // extent, then text.
        assertEquals(mapOf("text" to "ab", "selectionBase" to 1, "selectionExtent" to 2, "composingBase" to -1, "composingExtent" to 0),
            CrossProcessLock.buildSelectionMap(1, 2, -1, 0, "ab"))
    }

    @Test
    fun hexDecoder() {
        // Maps the character code of each hex digit, in either case, to its value; every other
        // code stays -1.
        val table = ByteArray(128) { -1 }
        "0123456789abcdef".forEachIndexed { i, c -> table[c.code] = i.toByte(); table[c.uppercaseChar().code] = i.toByte() }
        val hex = CrossProcessLock(null, table)
        // Only the first 4 characters are decoded: 0a is 10 and Ff is -1 as a byte, while zz lies
        // past the length.
        assertTrue(byteArrayOf(10, -1).contentEquals(hex.hexStringToBytes(4, "0aFfzz")))
        // An odd length and a character outside the table both throw IOException.
        assertEquals(listOf("IOException", "IOException"), listOf(fails { hex.hexStringToBytes(3, "abc") }, fails { hex.hexStringToBytes(2, "0g") }))
    }

    @Test
    fun diProviderAndFactory() {
        val services = listOf(object : primary.PrimaryService {}, object : secondary.SecondaryService {})
        // get pairs the two sources' values in order: the lazy source first, the deferred one
        // second.
        val pair = CrossProcessLock(object : inject.LazySource { override fun get() = services[0] },
            object : deferred.DeferredValue { override fun get() = services[1] }).get() as ServicePair
        assertEquals(services, listOf(pair.primary, pair.secondary))
        val dependency = object : di.RegistryDependency {}
        // create builds a registry holding the provider's context and the factory's dependency.
        val registry = CrossProcessLock(object : appcontext.ContextProvider { override val context = this@CrossProcessLockTest.context },
            object : di.InstanceFactory { override fun create() = dependency }).create() as ContextRegistry
        assertEquals(listOf(context, dependency), listOf(registry.context, registry.dependency))
    }

    @Test
    fun diskStorageCollectorPicksCountFiles() {
        val entries = ArrayList<StorageEntry>()
        val collector = CrossProcessLock(entries, FileStorage(context.cacheDir))
        for (name in listOf("a1.cnt", "b2.tmp", "c3.txt", "noext")) collector.collectCountFile(File(name))
        // Only the .cnt file is collected, with its extension stripped to form the resource id.
        assertEquals(listOf("a1"), entries.map { it.resourceId })
    }

    @Test
    fun serializerCache() {
        var computed = 0
        // Counts computations, and only String has a serializer.
        val cache = CrossProcessLock { type -> computed++; if (type == String::class) String.serializer() else null }
        repeat(2) { assertSame(String.serializer(), cache.serializerFor(String::class)) }
        assertNull(cache.serializerFor(Int::class))
        // Two String lookups plus one Int lookup compute twice in all, so the second String lookup
        // was served from the cache.
        assertEquals(2, computed)
    }

    @Test
    fun haCapabilityReport() {
        // The reporter is static and shared, so it is reset to keep earlier tests from leaking in.
        CrossProcessLock.sharedReporter = null
        val events = listOf(ReportEvent(), ReportEvent())
        CrossProcessLock(ReportPolicy.REPORT_AFTER_OOBE, "first").onEvent(context, "e1", events[0])
        assertTrue(CrossProcessLock.sharedReporter!!.options.oobeCheckEnabled)
        CrossProcessLock(ReportPolicy.REPORT_ALWAYS, "second").onEvent(context, "e2", events[1])
        val reporter = CrossProcessLock.sharedReporter!!
        // The second instance reuses the first reporter, which keeps the tag first. REPORT_ALWAYS
        // turns oobeCheckEnabled off, and both events are reported in order.
        assertEquals(listOf("first", false, events), listOf(reporter.serviceTag, reporter.options.oobeCheckEnabled, reporter.reported))
    }

    @Test
    fun fusedLocationRequestRegistersOneListenerPerKey() {
        val codes = ArrayList<Int>()
        val service = object : Binder() {
            // Records each transaction code and writes an empty success reply.
            override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int) = codes.add(code).also { reply?.writeNoException() }
        }
        val listener = Any()
        for (features in listOf(emptySet<Any>(), setOf<Any>(LocationFeatures.NEW_REGISTRATION_API))) {
            val client = LocationApiClient(LocationServiceStub(service), features)
            // Both handles wrap the same listener, so the client must end with one transport
            // holding the newer handle.
            val handles = List(2) { ListenerHandle(listener, "LocationCallback") }
            for (h in handles) CrossProcessLock(H1(h), LocationRequest(100, 1000L)).requestLocationUpdates(client, TaskCompletionSource<Any?>())
            assertSame(handles[1], (client.listeners.values.single() as location.ListenerTransport).holder.k())
            // Only the older API reuses the transport, emptying the displaced handle.
            assertEquals(features.isEmpty(), handles[0].key == null)
        }
        // Each request sends one transaction: 59 for each request with the older API, 88 for each
        // with the newer one.
        assertEquals(listOf(59, 59, 88, 88), codes)
    }

    @Test
    fun triggerFailureRetryBackoffAndDrop() {
        val host = TrackingHost("app.id")
        val registrar = TriggerRegistrar(host)
        val trigger = zzoh("https://example.test/t", 1234L, 7)
        val failure = CrossProcessLock(trigger, registrar)
        // A background-restriction failure flags the registrar, leaves the delay at 1, schedules
        // nothing and requeues the trigger.
        failure.onRegisterTriggerFailure(IllegalStateException("Background use restricted"))
        assertEquals(listOf(true, 1, null, listOf(trigger)),
            listOf(registrar.backgroundRestricted, registrar.retryDelaySeconds, registrar.retryTask, registrar.pendingTriggers().toList()))
        registrar.pendingTriggers().clear()
        failure.onRegisterTriggerFailure(RuntimeException("boom"))
        // Any other failure doubles the delay to 2 and schedules a retry.
        assertEquals(2, registrar.retryDelaySeconds)
        // Advancing the main looper by one second fires that retry, which puts the trigger in
        // flight.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        assertSame(trigger, registrar.inFlight)
        registrar.registrationInProgress = false
        // Backoff doubles the delay until it passes the maximum (8), then resets it without a retry.
        repeat(4) { failure.onRegisterTriggerFailure(RuntimeException("boom")) }
        assertEquals(1, registrar.retryDelaySeconds)
        assertTrue(host.logger.lines.last().startsWith("registerTriggerAsync failed. May try later."))
        registrar.pendingTriggers().clear()
        // A SecurityException stores the trigger's timestamp under its id and drops the trigger
        // instead of requeueing it.
        failure.onRegisterTriggerFailure(SecurityException("denied"))
        assertEquals(listOf(1234L, true), listOf(host.storage.uriTimestamps()[7], registrar.pendingTriggers().isEmpty()))
    }
}

package app.core

import android.content.Context
import android.os.Binder
import android.os.Parcel
import api.ListenerHandle
import appcontext.ContextProvider
import com.google.android.gms.internal.measurement.H1
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.measurement.internal.zzoh
import composite.ServicePair
import deferred.DeferredValue
import di.InstanceFactory
import di.RegistryDependency
import events.ReportEvent
import features.LocationFeatures
import inject.LazySource
import kotlinx.serialization.builtins.serializer
import location.LocationApiClient
import location.LocationServiceStub
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import policy.ReportPolicy
import primary.PrimaryService
import registry.ContextRegistry
import secondary.SecondaryService
import storage.FileStorage
import storage.StorageEntry
import tasks.TaskSource
import tracking.TrackingHost
import tracking.TriggerRegistrar
import java.io.File
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class CrossProcessLockTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun fileLockTakenReleasedAndFailsSoft() {
        val lock = CrossProcessLock.acquireLock(context)!!
        assertTrue(File(context.filesDir, "generatefid.lock").exists())
        // A second lock on the same file in this process overlaps: logged, undone, null.
        assertNull(CrossProcessLock.acquireLock(context))
        lock.release()
        CrossProcessLock.acquireLock(context)!!.release()
    }

    @Test
    fun textEditingStateMap() {
        assertEquals(
            mapOf("text" to "abc", "selectionBase" to 1, "selectionExtent" to 2, "composingBase" to -1, "composingExtent" to -1),
            CrossProcessLock.buildSelectionMap(1, 2, -1, -1, "abc"),
        )
    }

    @Test
    fun hexDecoder() {
        val table = ByteArray(128) { -1 }
        "0123456789abcdef".forEachIndexed { i, c -> table[c.code] = i.toByte(); table[c.uppercaseChar().code] = i.toByte() }
        val hex = CrossProcessLock(null, table)
        assertTrue(byteArrayOf(0x0a, -1, 0x10).contentEquals(hex.hexStringToBytes(6, "0aFf10zz")))
        for (bad in listOf("abc" to 3, "0g" to 2)) {
            try {
                hex.hexStringToBytes(bad.second, bad.first)
                fail(bad.first)
            } catch (expected: IOException) {
            }
        }
        try {
            hex.hexStringToBytes(4, "ab")
            fail()
        } catch (expected: IndexOutOfBoundsException) {
        }
    }

    @Test
    fun diProviderAndFactory() {
        val primary = object : PrimaryService {}
        val secondary = object : SecondaryService {}
        val pair = CrossProcessLock(object : LazySource { override fun get() = primary }, object : DeferredValue { override fun get() = secondary }).get() as ServicePair
        assertSame(primary, pair.primary)
        assertSame(secondary, pair.secondary)
        val dependency = object : RegistryDependency {}
        val registry = CrossProcessLock(
            object : ContextProvider { override val context = this@CrossProcessLockTest.context },
            object : InstanceFactory { override fun create() = dependency },
        ).create() as ContextRegistry
        assertSame(context, registry.context)
        assertSame(dependency, registry.dependency)
    }

    @Test
    fun diskStorageCollectorPicksCountFiles() {
        val entries = ArrayList<StorageEntry>()
        val collector = CrossProcessLock(entries, FileStorage(context.cacheDir))
        for (name in listOf("a1.cnt", "b2.tmp", "c3.txt", "noext")) collector.collectCountFile(File(context.cacheDir, name))
        assertEquals(listOf("a1"), entries.map { it.resourceId })
    }

    @Test
    fun serializerCache() {
        var computed = 0
        val cache = CrossProcessLock { type -> computed++; if (type == String::class) String.serializer() else null }
        assertSame(String.serializer(), cache.serializerFor(String::class))
        assertSame(String.serializer(), cache.serializerFor(String::class))
        assertNull(cache.serializerFor(Int::class))
        assertEquals(2, computed)
    }

    @Test
    fun haCapabilityReport() {
        CrossProcessLock.sharedReporter = null
        val first = ReportEvent()
        CrossProcessLock(ReportPolicy.REPORT_AFTER_OOBE, "first").onEvent(context, "e1", first)
        val reporter = CrossProcessLock.sharedReporter!!
        assertTrue(reporter.options.oobeCheckEnabled)
        val second = ReportEvent()
        CrossProcessLock(ReportPolicy.REPORT_ALWAYS, "second").onEvent(context, "e2", second)
        assertSame(reporter, CrossProcessLock.sharedReporter)
        assertEquals("first", reporter.serviceTag)
        assertEquals(false, reporter.options.oobeCheckEnabled)
        assertEquals(listOf(first, second), reporter.reported)
    }

    @Test
    fun fusedLocationRequestRegistersOneListenerPerKey() {
        val codes = ArrayList<Int>()
        val service = object : Binder() {
            override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
                codes.add(code)
                reply?.writeNoException()
                return true
            }
        }
        val listener = Any()
        val request = LocationRequest(100, 1000L)
        for (features in listOf(emptySet<Any>(), setOf<Any>(LocationFeatures.NEW_REGISTRATION_API))) {
            val client = LocationApiClient(LocationServiceStub(service), features)
            val first = ListenerHandle(listener, "LocationCallback")
            val second = ListenerHandle(listener, "LocationCallback")
            CrossProcessLock(H1(first), request).requestLocationUpdates(client, TaskSource())
            CrossProcessLock(H1(second), request).requestLocationUpdates(client, TaskSource())
            assertEquals(1, client.listeners.size)
            val transport = client.listeners.values.single() as location.ListenerTransport
            if (features.isEmpty()) {
                // The older API reuses the transport and empties the displaced handle.
                assertSame(second, transport.holder.k())
                assertNull(first.listener)
                assertNull(first.key)
            } else {
                assertSame(second, transport.holder.k())
                assertNotNull(first.key)
            }
        }
        assertEquals(listOf(59, 59, 88, 88), codes)
    }

    @Test
    fun triggerFailureRetryBackoffAndDrop() {
        val host = TrackingHost("app.id")
        val registrar = TriggerRegistrar(host)
        val trigger = zzoh("https://example.test/t", 1234L, 7)
        val failure = CrossProcessLock(trigger, registrar)
        failure.onRegisterTriggerFailure(IllegalStateException("Background use restricted"))
        assertTrue(registrar.backgroundRestricted)
        assertEquals(listOf(trigger), registrar.pendingTriggers().toList())
        assertNull(registrar.retryTask)
        registrar.pendingTriggers().clear()

        failure.onRegisterTriggerFailure(RuntimeException("boom"))
        assertEquals(2, registrar.retryDelaySeconds)
        ShadowLooper.idleMainLooper(1000, java.util.concurrent.TimeUnit.MILLISECONDS)
        assertSame(trigger, registrar.inFlight)
        registrar.registrationInProgress = false
        // Backoff doubles the delay until it passes the maximum (8), then resets it without a retry.
        repeat(4) { failure.onRegisterTriggerFailure(RuntimeException("boom")) }
        assertEquals(1, registrar.retryDelaySeconds)
        assertTrue(host.logger.lines.last().startsWith("registerTriggerAsync failed. May try later."))
        registrar.pendingTriggers().clear()

        failure.onRegisterTriggerFailure(SecurityException("denied"))
        assertEquals(1234L, host.storage.uriTimestamps()[7])
        assertTrue(registrar.pendingTriggers().isEmpty())
    }
}

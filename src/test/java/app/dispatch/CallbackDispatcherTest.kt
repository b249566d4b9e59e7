/*
 * Robolectric tests for CallbackDispatcher, where the integer passed first selects the callback
 * role it plays with its second argument. The roles covered are event-store jobs, FCM registration
 * results and completion hooks, Pigeon result and reply adapters, webview instance replies, a
 * method-call guard and geolocator callbacks. Most outcomes go through the shared result, which
 * appends success values to replies and, for an error, its code then its message. The tests
 * therefore read outcomes by position in that list. done builds a finished TaskState holding an
 * optional value or exception.
 */
package app.dispatch

import android.content.ContentValues
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.location.Location
import android.os.Bundle
import app.handlers.AppInfoHandler
import app.misc.TaggedWrapper
import io.flutter.plugin.common.MethodChannel
import com.google.android.gms.location.LocationSettingsStates
import diagnostics.ErrorReporting
import eventstore.SqlEventStore
import failures.FailureReporter
import geo.plugin.LocationHandler
import inject.InstanceFactory
import metrics.DropReason
import metrics.MetricsSnapshot
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import reply.ReplyError
import reply.ResultForwarder
import results.ValueResult
import results.VoidResult
import settingsresult.SettingsResponse
import tasks.TaskState
import wakeful.PendingResult
import wakeful.WakeLockHelper
import webkit.ChannelError
import webkit.InstanceCallback
import webkit.RemovalRequest
import java.io.IOException
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class CallbackDispatcherTest {
    /**
     * JUnit 4 makes a new test instance for each test method, so this list starts empty in every
     * test.
     */
    private val replies = ArrayList<Any?>()
    private val result = object : MethodChannel.Result {
        override fun success(r: Any?) { replies.add(r) }
        // An error adds two entries, code then message. In the geolocator test this pushes the
        // fourth outcome's code to index 4.
        override fun error(code: String, message: String?, details: Any?) { replies.add(code); replies.add(message) }
        override fun notImplemented() {}
    }

    /**
     * With the defaults this is a completed task with a null result and no exception. Callers set
     * canceled themselves when they need it.
     */
    private fun done(value: Any? = null, failure: Exception? = null) =
        TaskState().apply { complete = true; result = value; exception = failure }

    @Test
    fun datatransportStoreKinds() {
        // A null path gives an in-memory database.
        val db = SQLiteDatabase.create(null)
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, transport_name TEXT, timestamp_ms INTEGER)")
        db.execSQL("CREATE TABLE log_event_dropped (log_source TEXT, reason INTEGER, events_dropped_count INTEGER)")
        db.execSQL("CREATE TABLE global_log_event_state (last_metrics_upload_ms INTEGER)")
        db.execSQL("INSERT INTO global_log_event_state VALUES (0)")
        // The clock returns 1,000,000 and the TTL is 600,000, so the cutoff is 400,000. The events
        // at 100, 200 and 300 are older than that; only the one at 500,000 survives.
        for ((name, time) in listOf("a" to 100L, "a" to 200L, "b" to 300L, "a" to 500_000L)) {
            db.insert("events", null, ContentValues().apply { put("transport_name", name); put("timestamp_ms", time) })
        }
        val store = SqlEventStore(db, { 1_000_000L }, SqlEventStore.Config(600_000L))
        // Events older than now - TTL go, each transport's count recorded as MESSAGE_TOO_OLD.
        assertEquals(3, CallbackDispatcher(7, store).execute())
        val left = db.rawQuery("SELECT COUNT(*) FROM events", null).use { it.moveToNext(); it.getInt(0) }
        assertEquals(1, left)
        // Kind 6 reads back the recorded drops: two for "a" and one for "b", all with the too-old
        // reason.
        val snapshot = CallbackDispatcher(6, store).execute() as MetricsSnapshot
        assertEquals(setOf("a" to listOf(DropReason.MESSAGE_TOO_OLD to 2L), "b" to listOf(DropReason.MESSAGE_TOO_OLD to 1L)), snapshot.entries.toSet())
        // Kind 8 resets through the uploader that LocationHandler kind 0 builds.
        val uploader = LocationHandler(InstanceFactory(RuntimeEnvironment.getApplication()), { object : backend.BackendSource {} },
            { store }, { object : geo.plugin.WorkScheduler {} }, { java.util.concurrent.Executor { it.run() } },
            { object : sync.Guard {} }, { object : store.HealthStore {} }).get()
        // Kind 8 returns null. Afterwards the drop counts are cleared and the last upload time is
        // set to the clock's 1,000,000.
        assertNull(CallbackDispatcher(8, uploader).execute())
        assertEquals(0, db.rawQuery("SELECT COUNT(*) FROM log_event_dropped", null).use { it.moveToNext(); it.getInt(0) })
        assertEquals(1_000_000L, db.rawQuery("SELECT last_metrics_upload_ms FROM global_log_event_state", null).use { it.moveToNext(); it.getLong(0) })
    }

    @Test
    fun fcmRegisterRpcResultsAndErrors() {
        // Kind 12 turns a finished task's Bundle into a token or an exception, and needs no
        // target.
        val rpc = CallbackDispatcher(12, null)
        fun bundle(key: String, value: String) = Bundle().apply { putString(key, value) }
        // Folds either outcome into one comparable value: the returned string, or the exception's
        // simple class name and message.
        fun outcome(task: TaskState) = try { rpc.then(task) } catch (e: Exception) { e.javaClass.simpleName + ":" + e.message }
        assertEquals("token", outcome(done(bundle("registration_id", "token"))))
        assertEquals("app", outcome(done(bundle("unregistered", "app"))))
        // The error value "RST" is reported as INSTANCE_ID_RESET, while other error values become
        // the message unchanged.
        assertEquals("IOException:INSTANCE_ID_RESET", outcome(done(bundle("error", "RST"))))
        assertEquals("IOException:TOO_MANY_REGISTRATIONS", outcome(done(bundle("error", "TOO_MANY_REGISTRATIONS"))))
        // A null result and a Bundle with none of the expected keys both mean
        // SERVICE_NOT_AVAILABLE.
        assertEquals("IOException:SERVICE_NOT_AVAILABLE", outcome(done(null)))
        assertEquals("IOException:SERVICE_NOT_AVAILABLE", outcome(done(Bundle())))
        // An unfinished task throws IllegalStateException and a canceled one throws
        // CancellationException. A task's IOException is rethrown as is, while any other exception
        // is wrapped in ExecutionFailure.
        assertEquals("IllegalStateException:Task is not yet complete", outcome(TaskState()))
        assertEquals("CancellationException:Task is already canceled.", outcome(done().apply { canceled = true }))
        assertEquals("IOException:offline", outcome(done(failure = IOException("offline"))))
        assertTrue((outcome(done(failure = IllegalArgumentException())) as String).startsWith("ExecutionFailure:"))
    }

    @Test
    fun fcmCompletionHooks() {
        val intent = Intent("com.google.android.c2dm.intent.RECEIVE")
        // Kinds 13, 14 and 15 are completion hooks. They release the wake lock held for the
        // intent, complete the pending broadcast result, and cancel a future scheduled an hour
        // ahead.
        CallbackDispatcher(13, intent).onComplete(done())
        assertSame(intent, WakeLockHelper.released.last())
        val pending = PendingResult()
        CallbackDispatcher(14, pending).onComplete(done())
        assertTrue(pending.completion.isCompleted)
        val executor = Executors.newSingleThreadScheduledExecutor()
        val future = executor.schedule({}, 1, TimeUnit.HOURS)
        CallbackDispatcher(15, future).onComplete(done())
        assertTrue(future.isCancelled)
        executor.shutdown()
    }

    @Test
    fun pigeonResultsAndErrorReply() {
        val void = object : VoidResult {
            override fun complete() { replies.add("complete") }
            override fun fail(error: Exception?) { replies.add(error) }
        }
        val value = object : ValueResult {
            override fun success(value: Any?) { replies.add(value) }
            override fun fail(error: Exception?) { replies.add(error) }
        }
        val failure = IllegalStateException("no")
        // Kind 18 ignores the success value and only signals completion, while kind 19 passes the
        // value on. Both hand a task's exception to fail unchanged.
        CallbackDispatcher(18, void).onComplete(done("ignored"))
        CallbackDispatcher(18, void).onComplete(done(failure = failure))
        CallbackDispatcher(19, value).onComplete(done("value"))
        CallbackDispatcher(19, value).onComplete(done(failure = failure))
        assertEquals(listOf("complete", failure, "value", failure), replies)
        val sent = ArrayList<List<Any?>>()
        val error: Throwable = ReplyError("code", "message", "details")
        // Kind 0 with a FailureReporter flattens a ReplyError into its code, message and details.
        CallbackDispatcher(0, FailureReporter { sent.add(it) }).onFailure(error)
        assertEquals(listOf(listOf("code", "message", "details")), sent)
    }

    @Test
    fun webviewPigeonReplyChannelErrors() {
        ErrorReporting.reported.clear()
        // For kind 24, a null reply becomes a channel-error naming the removeStrongReference
        // channel. A three-element list becomes an error carrying its code, and a one-element list
        // is a success that reports nothing.
        CallbackDispatcher(24, RemovalRequest(7)).reply(null)
        CallbackDispatcher(24, RemovalRequest(7)).reply(listOf("code", "message", null))
        CallbackDispatcher(24, RemovalRequest(7)).reply(listOf(null))
        assertEquals(listOf("channel-error", "code"), ErrorReporting.reported.map { it.code })
        assertTrue(ErrorReporting.reported[0].message!!.contains("PigeonInternalInstanceManager.removeStrongReference"))
        val got = ArrayList<Result<Unit>>()
        val classes = mapOf(25 to "AndroidMessage", 26 to "Certificate", 27 to "ClientCertRequest", 28 to "ConsoleMessage", 29 to "CookieManager")
        // Kinds 25 to 29 follow one pattern. A reply that is not a list gives a channel-error
        // naming that class's pigeon_newInstance channel, and a one-element list succeeds.
        for ((kind, name) in classes) {
            CallbackDispatcher(kind, InstanceCallback { got.add(it) }).reply("not a list")
            val error = got.last().exceptionOrNull() as ChannelError
            assertEquals("channel-error", error.code)
            assertTrue(error.message!!.contains("webview_flutter_android.$name.pigeon_newInstance"))
            CallbackDispatcher(kind, InstanceCallback { got.add(it) }).reply(listOf(null)).also { assertTrue(name, got.last().isSuccess) }
        }
        // The third element of an error list is kept as the error's details.
        CallbackDispatcher(25, InstanceCallback { got.add(it) }).reply(listOf("code", "message", "details"))
        assertEquals("details", (got.last().exceptionOrNull() as ChannelError).details)
    }

    @Test
    fun methodCallGuardAnswersAThrowWithAnError() {
        class Echo : MethodChannel.MethodCallHandler {
            override fun onMethodCall(call: AppInfoHandler, result: MethodChannel.Result) {
                if (call.store == "fail") throw IllegalStateException("broken")
                result.success(call.state)
            }
        }
        // Kind 0 wraps a method-call handler. A normal call passes through, but a thrown exception
        // is caught and sent as an error. Its code is the handler's simple class name and its
        // message contains the exception text.
        CallbackDispatcher(0, Echo()).onMethodCall(AppInfoHandler(-1, "echo", 5), result)
        CallbackDispatcher(0, Echo()).onMethodCall(AppInfoHandler(-1, "fail", null), result)
        assertEquals(listOf(5, "Echo"), replies.take(2))
        assertTrue((replies[2] as String).contains("broken"))
    }

    @Test
    fun geolocatorCallbacks() {
        // The listener and forwarders are the ones the geolocator channel builds for its result.
        val listener = TaggedWrapper(1, false).apply { target = result }
        val states = LocationSettingsStates(false, true)
        // For kind 1, the states built here answer true and null states answer false. A failed
        // task and a null response both give LOCATION_SERVICES_DISABLED.
        CallbackDispatcher(1, listener).onComplete(done(SettingsResponse(SettingsResponse.States(states))))
        CallbackDispatcher(1, listener).onComplete(done(SettingsResponse(SettingsResponse.States(null))))
        CallbackDispatcher(1, listener).onComplete(done(failure = IllegalStateException()))
        CallbackDispatcher(1, listener).onComplete(done(null))
        assertEquals(listOf(true, false, "LOCATION_SERVICES_DISABLED"), replies.take(3))
        assertEquals("LOCATION_SERVICES_DISABLED", replies[4])
        replies.clear()
        val requester = object : adapters.LocationRequester {
            override val request = "request"
            override fun startUpdates(request: Any?) { replies.add(request) }
        }
        // Kind 2 on success starts updates with the requester's own request.
        CallbackDispatcher(2, requester).onSuccess(null)
        // Kind 3 sends a successful position as a map with latitude and longitude. A failure
        // becomes ERROR_WHILE_ACQUIRING_POSITION.
        CallbackDispatcher(3, ResultForwarder(result, 8)).onSuccess(Location("gps").apply { latitude = 55.7; longitude = 37.6 })
        CallbackDispatcher(3, ResultForwarder(result, 9)).onFailure(SecurityException() as Exception)
        assertEquals("request", replies[0])
        assertEquals(55.7, (replies[1] as Map<*, *>)["latitude"])
        assertEquals("ERROR_WHILE_ACQUIRING_POSITION", replies[2])
    }
}

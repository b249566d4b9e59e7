/*
 * Routes callbacks from many task, channel, store and activity-result interfaces through one
 * class, picking behavior by the integer kind fixed at construction and casting target to whatever
 * that branch expects. Each interface method is entered by an outside caller. Methods that switch
 * on kind choose a branch; the others give target one fixed meaning. Results go outward to the
 * target, such as a method-channel result, a listener, a callback or a handler, or come back as
 * the return value. The only state is the two constructor values, so a kind paired with a target
 * of another type fails with a ClassCastException when the branch casts it.
 */
package app.dispatch

import activityresult.ResultCallback

import adapters.CursorReader
import adapters.LocationRequester

import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.util.Log

import builders.MetricsBuilder

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.MethodChannel
import channels.PositionCallback

import h3.e_2 as PayLauncher

import com.google.android.gms.location.LocationSettingsStates
import com.yandex.pay.YPayResult

import diagnostics.ErrorReporting

import util.Helpers as ErrorCodes

import util.ErrorLists

import eventstore.SqlEventStore

import failures.FailureReporter

import futures.FailureCallback

import guards.GuardedAction

import helpers.ResultHelpers
import helpers.StateChecks

import io.appmetrica.analytics.coreapi.internal.backport.FunctionWithThrowable
import io.appmetrica.analytics.location.impl.u_2

import java.io.IOException
import java.util.concurrent.CancellationException
import java.util.concurrent.ScheduledFuture

import keyevents.KeyEventResponse

import app.misc.TaggedWrapper as LocationSettingsRequest

import app.handlers.AppInfoHandler

import metrics.DropReason
import metrics.MetricsSnapshot

import org.json.JSONException
import org.json.JSONObject

import app.payment2.PaymentResultAction as PayResultHandler

import predicates.StoreQuery

import results.PluginState
import results.ValueResult
import results.VoidResult

import settingsresult.SettingsResponse

import tasks.CompletionListener
import tasks.ExecutionFailure
import tasks.FailureListener
import tasks.PendingTask
import tasks.SuccessListener
import tasks.TaskContinuation
import tasks.TaskState

import transport.Destination

import geo.plugin.Uploader as MetricsUploader
import uploads.StartupRescheduler

import wakeful.PendingResult
import wakeful.WakeLockHelper

import webkit.ChannelError
import webkit.InstanceCallback
import webkit.RemovalRequest

/**
 * kind selects the branch inside reply, execute, onComplete and onSuccess, and target is the
 * object that branch casts and calls. Methods without a when ignore kind, so a target used through
 * them must also fit the cast those methods make.
 */
class CallbackDispatcher(
    val kind: Int,
    val target: Any?
) : FunctionWithThrowable<Any?, Any?>, CompletionListener<Any?>, SuccessListener<Any?>, FailureListener,
    GuardedAction<Any?>, FailureCallback<Any?>, TaskContinuation<Any?, Any?>, BasicMessageChannel.Reply<Any?>,
    MethodChannel.MethodCallHandler, ResultCallback<Any?> {

    /**
     * Wraps the throwable into a list with ErrorLists.wrapError and hands that list to the
     * reporter's sink; nothing is rethrown.
     */
    override fun onFailure(throwable: Throwable) {
        val reporter = target as FailureReporter
        val list = ErrorLists.wrapError(throwable)
        reporter.sink.report(list)
    }

    /**
     * Logs a fixed message and reports code 2 to the position callback; the exception itself is
     * not forwarded.
     */
    override fun onFailure(e: Exception) {
        Log.e("Geolocator", "Error trying to get last the last known GPS location")
        (target as PositionCallback).onError(2)
    }

    /**
     * Builds a PayResultHandler in mode 0 from the launcher target and the pay result, then
     * invokes it at once.
     */
    override fun onActivityResult(o: Any?) {
        val result = o as YPayResult
        val launcher = target as PayLauncher
        PayResultHandler(0, launcher, result).invoke()
    }

    /**
     * Delegates to u_2.a with the target and the input cast to a nullable LocationManager; a null
     * input passes the cast, but a non-null input of another type throws ClassCastException.
     */
    override fun apply(input: Any?): Any? {
        return u_2.a(target as u_2, input as LocationManager?)
    }

    /**
     * Handles replies to BasicMessageChannel sends; the expected reply shape depends on kind.
     */
    override fun reply(o: Any?) {
        when (kind) {
            16 -> {
                // handled stays false on a null reply, or when the JSON lacks a usable 'handled'
                // boolean and getBoolean throws, so the key event responder always gets an answer.
                var handled = false
                if (o != null) {
                    try {
                        handled = (o as JSONObject).getBoolean("handled")
                    } catch (e: JSONException) {
                        Log.e("KeyEventChannel", "Unable to unpack JSON message: $e")
                    }
                }
                ((target as CallbackDispatcher).target as KeyEventResponse).onHandled(handled)
            }
            // A List reply with more than one element is read as an error triple of code, message
            // and details; a shorter list is treated as success and nothing more happens. Any
            // non-list reply, including null, means the channel could not be reached.
            24 -> {
                // identifier is used only in the log messages.
                val identifier = (target as RemovalRequest).identifier
                if (o is List<*>) {
                    if (o.size > 1) {
                        val code = o[0] as String
                        val message = o[1] as String
                        val details = o[2] as String?
                        ErrorReporting.report(ChannelError(code, message, details))
                        Log.e(
                            "PigeonProxyApiRegistrar",
                            "Failed to remove Dart strong reference with identifier: $identifier"
                        )
                    }
                } else {
                    ErrorReporting.report(
                        ChannelError(
                            "channel-error",
                            "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.PigeonInternalInstanceManager.removeStrongReference'.",
                            ""
                        )
                    )
                    Log.e(
                        "PigeonProxyApiRegistrar",
                        "Failed to remove Dart strong reference with identifier: $identifier"
                    )
                }
            }
            25 -> {
                val callback = (target as InstanceCallback).callback
                // Same reply rules as above, but the outcome goes to the instance callback, an
                // error tagged with the class name.
                if (o is List<*>) {
                    // Example: a reply of listOf("bad", "msg", null) delivers an error with code
                    // bad tagged AndroidMessage, while listOf(null) counts as success and calls
                    // the callback with Unit.
                    if (o.size > 1) {
                        val code = o[0] as String
                        val message = o[1] as String
                        val details = o[2] as String?
                        ResultHelpers.deliverError(ChannelError(code, message, details), "AndroidMessage", callback)
                    } else callback(Result.success(Unit))
                } else {
                    ResultHelpers.deliverChannelError(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.AndroidMessage.pigeon_newInstance'.",
                        "", "AndroidMessage", callback
                    )
                }
            }
            // Same reply handling as kind 25, with errors tagged Certificate.
            26 -> {
                val callback = (target as InstanceCallback).callback
                if (o is List<*>) {
                    if (o.size > 1) {
                        val code = o[0] as String
                        val message = o[1] as String
                        val details = o[2] as String?
                        ResultHelpers.deliverError(ChannelError(code, message, details), "Certificate", callback)
                    } else callback(Result.success(Unit))
                } else {
                    ResultHelpers.deliverChannelError(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.Certificate.pigeon_newInstance'.",
                        "", "Certificate", callback
                    )
                }
            }
            // Same reply handling, with errors tagged ClientCertRequest.
            27 -> {
                val callback = (target as InstanceCallback).callback
                if (o is List<*>) {
                    if (o.size > 1) {
                        val code = o[0] as String
                        val message = o[1] as String
                        val details = o[2] as String?
                        ResultHelpers.deliverError(ChannelError(code, message, details), "ClientCertRequest", callback)
                    } else callback(Result.success(Unit))
                } else {
                    ResultHelpers.deliverChannelError(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.ClientCertRequest.pigeon_newInstance'.",
                        "", "ClientCertRequest", callback
                    )
                }
            }
            // Same reply handling, with errors tagged ConsoleMessage.
            28 -> {
                val callback = (target as InstanceCallback).callback
                if (o is List<*>) {
                    if (o.size > 1) {
                        val code = o[0] as String
                        val message = o[1] as String
                        val details = o[2] as String?
                        ResultHelpers.deliverError(ChannelError(code, message, details), "ConsoleMessage", callback)
                    } else callback(Result.success(Unit))
                } else {
                    ResultHelpers.deliverChannelError(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.ConsoleMessage.pigeon_newInstance'.",
                        "", "ConsoleMessage", callback
                    )
                }
            }
            else -> {
                // Every kind not matched above lands here, so any other kind value is handled as
                // the CookieManager reply.
                val callback = (target as InstanceCallback).callback
                if (o is List<*>) {
                    if (o.size > 1) {
                        val code = o[0] as String
                        val message = o[1] as String
                        val details = o[2] as String?
                        ResultHelpers.deliverError(ChannelError(code, message, details), "CookieManager", callback)
                    } else callback(Result.success(Unit))
                } else {
                    ResultHelpers.deliverChannelError(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.CookieManager.pigeon_newInstance'.",
                        "", "CookieManager", callback
                    )
                }
            }
        }
    }

    /**
     * Runs one store maintenance job chosen by kind and returns its result to the caller of the
     * guarded action.
     */
    override fun execute(): Any? {
        return when (kind) {
            6 -> {
                val store = target as SqlEventStore
                val defaultCount = MetricsSnapshot.defaultCount
                // The builder starts empty and is passed, with an empty map, to CursorReader mode
                // 5, which withCursor applies to the dropped-event rows; the value withCursor
                // returns is cast to MetricsSnapshot.
                val builder = MetricsBuilder()
                builder.window = null
                builder.entries = ArrayList()
                builder.stats = null
                builder.namespace = ""
                val map = HashMap<Any?, Any?>()
                val database = store.database()
                // setTransactionSuccessful is reached only if the query and the cast succeed;
                // otherwise endTransaction in the finally block rolls the transaction back.
                database.beginTransaction()
                val snapshot = try {
                    val result = SqlEventStore.withCursor(
                        database.rawQuery(
                            "SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
                            arrayOf<String>()
                        ),
                        CursorReader(store, map, builder, 5)
                    ) as MetricsSnapshot
                    database.setTransactionSuccessful()
                    result
                } finally {
                    database.endTransaction()
                }
                snapshot
            }
            7 -> {
                val store = target as SqlEventStore
                // Events older than the configured TTL expire. Example: a clock time of 10000 with
                // eventTtlMs 3000 gives a cutoff of 7000, so rows with timestamp_ms below 7000 are
                // counted and then deleted.
                val cutoff = store.clock.time() - store.config.eventTtlMs
                val database = store.database()
                database.beginTransaction()
                val deleted = try {
                    val args = arrayOf(cutoff.toString())
                    // Counting per transport before deleting lets each group be recorded as
                    // dropped with MESSAGE_TOO_OLD, and running both inside one transaction keeps
                    // the recorded counts and the deletion together.
                    val cursor = database.rawQuery(
                        "SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name", args
                    )
                    try {
                        while (cursor.moveToNext()) {
                            val count = cursor.getInt(0)
                            val transportName = cursor.getString(1)
                            store.recordDropped(count, DropReason.MESSAGE_TOO_OLD, transportName)
                        }
                    } finally {
                        cursor.close()
                    }
                    // Returns the number of rows deleted; the same cutoff argument is reused so
                    // the delete matches the counted rows.
                    val count = database.delete("events", "timestamp_ms < ?", args)
                    database.setTransactionSuccessful()
                    count
                } finally {
                    database.endTransaction()
                }
                deleted
            }
            // Clears every drop record and stamps the upload time in one transaction, so a failure
            // part way leaves both unchanged.
            8 -> {
                val store = (target as MetricsUploader).eventStore as SqlEventStore
                val database = store.database()
                database.beginTransaction()
                try {
                    database.compileStatement("DELETE FROM log_event_dropped").execute()
                    database.compileStatement(
                        "UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.clock.time()
                    ).execute()
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                null
            }
            else -> {
                // Loads destinations with StoreQuery mode 2 inside a store transaction, then
                // schedules each one with the arguments 1 and false.
                val rescheduler = target as StartupRescheduler
                @Suppress("UNCHECKED_CAST")
                val destinations =
                    (rescheduler.store as SqlEventStore).runInTransaction(StoreQuery(2)) as Iterable<Destination>
                for (destination in destinations) {
                    rescheduler.scheduler.schedule(destination, 1, false)
                }
                null
            }
        }
    }

    /**
     * Forwards the call to the wrapped handler. Any Throwable it throws becomes result.error, with
     * the handler's simple class name as the code, so the channel caller still gets a reply.
     */
    override fun onMethodCall(call: AppInfoHandler, result: MethodChannel.Result) {
        val handler: MethodChannel.MethodCallHandler = target as MethodChannel.MethodCallHandler
        try {
            handler.onMethodCall(call, result)
        } catch (e: Throwable) {
            result.error(handler.javaClass.simpleName, ErrorReporting.describe(e), null)
        }
    }

    /**
     * Turns a finished task holding a Bundle into a registration string or an IOException.
     */
    @Throws(IOException::class)
    override fun then(task: PendingTask<Any?>): Any? {
        val state = task as TaskState
        // State is read under the task's lock, with checks in this order: checkState is given the
        // complete flag, a canceled task throws CancellationException, an IOException is rethrown
        // as it is, and any other exception is wrapped in ExecutionFailure.
        val value = synchronized(state.lock) {
            StateChecks.checkState("Task is not yet complete", state.complete)
            if (state.canceled) {
                throw CancellationException("Task is already canceled.")
            }
            if (IOException::class.java.isInstance(state.exception)) {
                throw IOException::class.java.cast(state.exception)
            }
            val failure = state.exception
            if (failure != null) {
                throw ExecutionFailure(failure)
            }
            state.result
        }
        // Keys are tried in order: registration_id, then unregistered, then error. Example:
        // error=RST throws INSTANCE_ID_RESET, and error=X throws IOException X. A bundle with none
        // of these keys logs a warning and throws SERVICE_NOT_AVAILABLE, and so does a null
        // result.
        val bundle = value as Bundle?
        if (bundle == null) {
            throw IOException("SERVICE_NOT_AVAILABLE")
        }
        val registrationId = bundle.getString("registration_id")
        if (registrationId != null) {
            return registrationId
        }
        val unregistered = bundle.getString("unregistered")
        if (unregistered != null) {
            return unregistered
        }
        val error = bundle.getString("error")
        if ("RST" == error) {
            throw IOException("INSTANCE_ID_RESET")
        }
        if (error != null) {
            throw IOException(error)
        }
        Log.w("FirebaseMessaging", "Unexpected response: $bundle", Throwable())
        throw IOException("SERVICE_NOT_AVAILABLE")
    }

    override fun onComplete(task: PendingTask<Any?>) {
        when (kind) {
            // Answers the method-channel result held by the request's target: a failed task or a
            // null response gives the error for code 3, otherwise the answer is true when either
            // flag a or b of the location states is set.
            1 -> {
                val successful = task.isSuccessful()
                val request = target as LocationSettingsRequest
                if (!successful) {
                    val code = ErrorCodes.code(3)
                    val description = ErrorCodes.description(3)
                    (request.target as MethodChannel.Result).error(code, description, null)
                } else {
                    val response = task.getResult() as SettingsResponse?
                    if (response != null) {
                        val states: LocationSettingsStates? = response.result.locationStates
                        // A null states object makes both flags false, so the reply is false
                        // rather than an error.
                        val gpsUsable = states != null && states.a
                        val networkUsable = states != null && states.b
                        (request.target as MethodChannel.Result).success(gpsUsable || networkUsable)
                    } else {
                        val code = ErrorCodes.code(3)
                        val description = ErrorCodes.description(3)
                        (request.target as MethodChannel.Result).error(code, description, null)
                    }
                }
            }
            // Calls WakeLockHelper.release with the intent whatever the task outcome was.
            13 -> WakeLockHelper.release(target as Intent?)
            // Completes the pending result with null on any outcome.
            14 -> (target as PendingResult).completion.complete(null)
            // Cancels the scheduled future without interrupting it once the task finishes, whether
            // or not it succeeded.
            15 -> {
                (target as ScheduledFuture<*>).cancel(false)
            }
            // A success calls complete on the void listener; a failure passes it the task's
            // exception.
            18 -> {
                val registry = PluginState.registry
                val successful = task.isSuccessful()
                val listener = target as VoidResult
                if (successful) {
                    listener.complete()
                } else {
                    listener.fail(task.getException())
                }
            }
            else -> {
                // Every other kind reports the task's result or exception to a ValueResult.
                val registry = PluginState.registry
                val successful = task.isSuccessful()
                val listener = target as ValueResult
                if (successful) {
                    listener.success(task.getResult())
                } else {
                    listener.fail(task.getException())
                }
            }
        }
    }

    override fun onSuccess(result: Any?) {
        when (kind) {
            // A successful settings check starts location updates with the requester's stored
            // request.
            2 -> {
                val response = result as SettingsResponse?
                val requester = target as LocationRequester
                requester.startUpdates(requester.request)
            }
            else -> (target as PositionCallback).onLocation(result as Location?)
        }
    }
}

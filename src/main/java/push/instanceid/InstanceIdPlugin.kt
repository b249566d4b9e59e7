/*
 * Registers the method channel when attached to the engine and drops its handler on detach. Tracks
 * the current activity across attach, detach and configuration changes, and routes each call by
 * method name. Calls that need an activity get notImplemented when none is attached.
 */
package push.instanceid

import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding
import android.app.Activity
import android.content.Context
import app.errors.ErrorCode
import app.handlers.AppInfoHandler
import app.huawei.push.PushClient
import app.push.PushUtils
import io.flutter.plugin.common.MethodChannel
import com.huawei.hms.common.ApiException
import geo.plugin.LocationHandler

// The push plugin's instance-id channel: AppInfoHandler kind 14 answers the ids, the blocking token calls run on their own thread.
// While an activity is attached, consent and upstream messages go to PushClient and answer through PushUtils.
class InstanceIdPlugin : FlutterPlugin, ActivityAware, MethodChannel.MethodCallHandler {
    /**
     * Set in onAttachedToEngine; no call handler may run before that.
     */
    private lateinit var context: Context
    private lateinit var handler: AppInfoHandler
    private var channel: MethodChannel? = null
    private var activity: Activity? = null

    override fun onAttachedToEngine(binding: FlutterPluginBinding) {
        context = binding.applicationContext
        handler = AppInfoHandler(context)
        // The channel name must match the one the Dart side opens.
        channel = MethodChannel(binding.binaryMessenger, "com.huawei.flutter.push/method").also { it.setMethodCallHandler(this) }
    }

    override fun onDetachedFromEngine(binding: FlutterPluginBinding) {
        // Clearing the handler stops the engine from calling into this plugin after detach.
        channel?.setMethodCallHandler(null)
        channel = null
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        activity = (binding as LocationHandler).first as Activity
    }

    /**
     * A configuration change is handled as a plain detach and then a fresh attach, so the activity
     * is null in between.
     */
    override fun onDetachedFromActivityForConfigChanges() = onDetachedFromActivity()

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) = onAttachedToActivity(binding)

    override fun onDetachedFromActivity() {
        activity = null
    }

    // consentOn/consentOff: PushClient.enableConsent. sendRemoteMessage: the message PushUtils builds from the arguments
    // (none given: missing parameters; a value out of range: a failure), then the push API's write, which HMS Core sends.
    private fun push(activity: Activity, call: AppInfoHandler, result: MethodChannel.Result) {
        val method = call.store as String
        // Both branches yield a task, so completion handling is shared below.
        val task = if (method != "sendRemoteMessage") {
            PushClient.create(activity).enableConsent(method == "consentOn")
        } else if ((call.state as Map<*, *>?).isNullOrEmpty()) {
            return PushUtils.reportMissingParams(activity, ARGUMENTS_INVALID, method, result)
        } else {
            val message = try {
                PushUtils.buildRemoteMessage(call)
            } catch (e: IllegalArgumentException) {
                return PushUtils.reportFailure(activity, ARGUMENTS_INVALID, e, method, result)
            }
            PushClient.create(activity).api.doWrite(message)
        }
        // The result is answered later from the task's completion listener, not from this method.
        task.addOnCompleteListener { done ->
            if (done.isSuccessful) {
                // A successful task's result is passed along with the method name.
                PushUtils.reportSuccess(activity, method, result, done.result)
            } else {
                // The failed task's exception is cast to ApiException to read its status code.
                PushUtils.reportFailure(activity, (done.exception as ApiException).statusCode.toString(), done.exception, method, result)
            }
        }
    }

    /**
     * Runs the token work on a new thread because the instance-id calls block. The result is
     * answered from that thread, and only ApiException becomes a channel error.
     */
    private fun inBackground(result: MethodChannel.Result, work: (HmsInstanceId) -> Any?) {
        Thread {
            try {
                result.success(work(HmsInstanceId.getInstance(context)))
            } catch (e: ApiException) {
                result.error(e.statusCode.toString(), e.message, null)
            }
        }.start()
    }

    override fun onMethodCall(call: AppInfoHandler, result: MethodChannel.Result) {
        // Read for every call, but only getTokenWithSubjectId and deleteToken use it.
        val subjectId = call.lookup("subjectId") as String?
        when (call.store) {
            "getAAID" -> handler.getAaid(result)
            "getAppId" -> handler.getAppId(result)
            "getCreationTime" -> handler.getCreationTime(result)
            "getId" -> handler.getId(result)
            "getToken" -> handler.runOnBackgroundThread(result)
            "getTokenWithSubjectId" -> inBackground(result) { it.getTokenForSender(subjectId) }
            "deleteToken" -> inBackground(result) { it.deleteTokenForSender(subjectId ?: ""); true }
            "deleteAAID" -> inBackground(result) { it.deleteAaid(); true }
            "consentOn", "consentOff", "sendRemoteMessage" -> activity?.let { push(it, call, result) } ?: result.notImplemented()
            else -> result.notImplemented()
        }
    }

    companion object {
        /**
         * Kept as text because channel error codes are strings.
         */
        private val ARGUMENTS_INVALID = ErrorCode.ERROR_ARGUMENTS_INVALID.code.toString()
    }
}

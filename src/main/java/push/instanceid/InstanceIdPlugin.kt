package push.instanceid

import android.content.Context
import app.handlers.AppInfoHandler
import channel.CallHandler
import channel.MethodChannel
import com.huawei.hms.common.ApiException
import method.MethodResult

// The push plugin's instance-id channel: AppInfoHandler kind 14 answers the ids, the blocking token calls run on their own thread.
class InstanceIdPlugin : J9.b_2, CallHandler {
    private lateinit var context: Context
    private lateinit var handler: AppInfoHandler
    private var channel: MethodChannel? = null

    override fun onAttachedToEngine(binding: J9.a_2) {
        context = binding.a
        handler = AppInfoHandler(context)
        channel = MethodChannel(binding.b, "com.huawei.flutter.push/method").also { it.setMethodCallHandler(this) }
    }

    override fun onDetachedFromEngine(binding: J9.a_2) {
        channel?.setMethodCallHandler(null)
        channel = null
    }

    private fun inBackground(result: MethodResult, work: (HmsInstanceId) -> Any?) {
        Thread {
            try {
                result.success(work(HmsInstanceId.getInstance(context)))
            } catch (e: ApiException) {
                result.error(e.statusCode.toString(), e.message, null)
            }
        }.start()
    }

    override fun onMethodCall(call: AppInfoHandler, result: MethodResult) {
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
            else -> result.notImplemented()
        }
    }
}

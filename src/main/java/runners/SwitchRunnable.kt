/*
 * Fetches the push token off the calling thread. It traces the call in the handler's logger and
 * answers the Flutter result with the token or with the status code.
 */
package runners

import android.content.Context
import app.handlers.AppInfoHandler
import com.huawei.hms.common.ApiException
import io.flutter.plugin.common.MethodChannel
import push.instanceid.HmsInstanceId
import app.misc.HMSLogger

// Background work of the push instance-id handler; kind 27 asks HmsInstanceId for the token.
class SwitchRunnable(@JvmField val kind: Int, @JvmField val handler: AppInfoHandler, @JvmField val result: MethodChannel.Result) : Runnable {
    override fun run() {
        val tracer = handler.store as HMSLogger
        tracer.begin("getToken")
        try {
            val token = HmsInstanceId.getInstance(handler.state as Context).getToken(null)
            tracer.end("getToken")
            result.success(token)
        } catch (e: ApiException) {
            // The trace is closed on the ApiException path as well as on success, with the status
            // code attached.
            tracer.end("getToken", e.statusCode.toString())
            result.error(e.statusCode.toString(), e.message, null)
        }
    }
}

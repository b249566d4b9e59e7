/*
 * Ends the getAAID trace in the handler's logger, then answers the Flutter result: success with
 * the id the task yields, or an error carrying a status code.
 */
package listeners

import app.handlers.AppInfoHandler
import app.task.OnFailureListener
import app.task.OnSuccessListener
import com.huawei.hms.common.ApiException
import io.flutter.plugin.common.MethodChannel
import app.misc.HMSLogger

// Answers getAAID with the id the instance-id task yields, or with its error code.
class AaidListener(private val handler: AppInfoHandler, private val result: MethodChannel.Result) : OnSuccessListener, OnFailureListener {
    override fun onSuccess(result: Any?) {
        (handler.store as HMSLogger).end("getAAID")
        this.result.success(result)
    }

    override fun onFailure(e: Exception) {
        // Only ApiException carries a status code, so any other failure is reported with the code
        // -1.
        val code = if (e is ApiException) e.statusCode.toString() else "-1"
        (handler.store as HMSLogger).end("getAAID", code)
        result.error(code, e.message, null)
    }
}

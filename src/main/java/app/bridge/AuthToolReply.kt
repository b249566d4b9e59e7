package app.bridge

import androidx.fragment.app.FragmentActivity
import app.handlers.AppInfoHandler
import app.misc.HMSLogger
import app.task.OnFailureListener
import app.task.OnSuccessListener
import com.huawei.hms.common.ApiException
import io.flutter.plugin.common.MethodChannel

/**
 * The HMS account channel's replies. Even codes answer a success (0 requestUnionId, 2 deleteAuthInfo,
 * 4 requestAccessToken), odd codes the failure of the call before them.
 */
class AuthToolReply(
    private val delegate: TaggedDelegate,
    private val call: AppInfoHandler,
    private val result: MethodChannel.Result,
    private val code: Int
) : OnSuccessListener, OnFailureListener {
    private val logger get() = HMSLogger.getInstance((delegate.target as FragmentActivity).applicationContext)

    override fun onSuccess(value: Any?) {
        logger.recordResult(call.store as String, "0")
        result.success(value)
    }

    override fun onFailure(e: Exception) {
        val errorCode = if (e is ApiException) e.statusCode.toString() else "-1"
        logger.recordError(call.store as String, errorCode)
        result.error(errorCode, e.message, null)
    }
}

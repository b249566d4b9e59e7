/*
 * Bridges a Flutter method channel to the payment SDK by dispatching each incoming call by method
 * name to check support, open a payment session or start a payment. Engine attachment registers
 * the channel and keeps the application context, and activity attachment supplies the activity
 * that is preferred when opening a session. "initialize" must succeed before "pay", because "pay"
 * rejects calls while no session is stored. A "pay" call's result is held in pendingResult, which
 * is answered with an error if launching throws or the activity is fully detached.
 */
package ypay.flutter

import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding
import app.handlers.AppInfoHandler
import io.flutter.plugin.common.MethodChannel
import app.payment2.PaymentSession
import com.yandex.pay.PaySdk
import settings.Environment
import com.yandex.pay.data.config.BoltConfig
import app.payment2.PaymentDelayCoroutine
import app.payment2.ServiceRequest
import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleCoroutineScope
import com.yandex.pay.base.api.MerchantData
import com.yandex.pay.base.api.MerchantId
import com.yandex.pay.base.api.MerchantName
import com.yandex.pay.base.api.MerchantUrl
import geo.plugin.LocationHandler
import com.yandex.pay.PaymentData
import com.yandex.pay.PaymentSessionKey
import h3.e_2
import kotlinx.coroutines.launch

class YPayPlugin(
    private val launcher: e_2,
) : FlutterPlugin, MethodChannel.MethodCallHandler, ActivityAware {
    private lateinit var channel: MethodChannel
    private var context: Context? = null
    private var activity: FragmentActivity? = null
    private var paymentSession: PaymentSession? = null
    /**
     * Holds the result of the latest "pay" call; this class completes and clears it only on a
     * launch exception or on full activity detachment.
     */
    var pendingResult: MethodChannel.Result? = null

    override fun onAttachedToEngine(binding: FlutterPluginBinding) {
        channel = MethodChannel(binding.binaryMessenger, "com.yandex.pay/ypay")
        channel.setMethodCallHandler(this)
        context = binding.applicationContext
    }

    override fun onDetachedFromEngine(binding: FlutterPluginBinding) {
        channel.setMethodCallHandler(null)
        context = null
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        activity = (binding as LocationHandler).first as FragmentActivity
    }

    override fun onDetachedFromActivityForConfigChanges() {
        // A config-change detach clears only the activity, so the session and any pending result
        // stay available after reattachment.
        activity = null
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        onAttachedToActivity(binding)
    }

    override fun onDetachedFromActivity() {
        activity = null
        // A full detach drops the session, so a later "pay" fails with NOT_INITIALIZED until
        // "initialize" runs again.
        paymentSession = null
        // Answers the outstanding pay call so the Dart side is not left waiting, then clears it so
        // it cannot be answered twice.
        pendingResult?.error("DETACHED", "Activity detached during payment", null)
        pendingResult = null
    }

    override fun onMethodCall(call: AppInfoHandler, result: MethodChannel.Result) {
        when (call.store as String?) {
            "isSupported" -> {
                try {
                    // Reports true whenever reading PaySdk.instance does not throw; any exception
                    // becomes CHECK_ERROR.
                    val support = PaySdk.instance
                    result.success(true)
                } catch (e: Exception) {
                    result.error("CHECK_ERROR", e.message, null)
                }
            }

            "initialize" -> {
                try {
                    // Missing merchant arguments fall back to empty strings rather than failing at
                    // this point.
                    val merchantId = call.lookup("merchantId") as String? ?: ""
                    val merchantName = call.lookup("merchantName") as String? ?: ""
                    val merchantUrl = call.lookup("merchantUrl") as String? ?: ""
                    val envIndex = call.lookup("environment") as Int? ?: 0

                    val config = BoltConfig(
                        MerchantData(
                            MerchantId(merchantId),
                            MerchantName(merchantName),
                            MerchantUrl(merchantUrl),
                        ),
                        when (envIndex) {
                            // Index 0 selects PROD and any other value, such as 1 or -1, selects
                            // SANDBOX; a missing environment defaults to 0, so PROD.
                            0 -> Environment.PROD
                            else -> Environment.SANDBOX
                        },
                    )

                    val sessionId = PaymentSessionKey(generateSessionId())
                    // The activity is preferred over the application context, and NO_CONTEXT is
                    // returned only when both are null.
                    val ctx = activity ?: context
                    if (ctx == null) {
                        result.error("NO_CONTEXT", "Context is not available", null)
                        return
                    }
                    // Each successful initialize replaces any earlier session with a new one under
                    // a fresh key.
                    paymentSession = PaySdk.openSession(ctx, config, sessionId)
                    result.success(true)
                } catch (e: Exception) {
                    result.error("INIT_ERROR", e.message, null)
                }
            }

            "pay" -> {
                val paymentUrl = call.lookup("paymentUrl") as String? ?: ""
                // A missing URL and an empty one are both rejected before the session is checked.
                if (paymentUrl.isEmpty()) {
                    result.error("INVALID_URL", "Payment URL is empty", null)
                    return
                }
                val session = paymentSession
                if (session == null) {
                    result.error("NOT_INITIALIZED", "YPay is not initialized", null)
                    return
                }
                // Stored before launching so that an exception in the block below can be reported
                // through it.
                pendingResult = result
                try {
                    val paymentData = PaymentData.PaymentUrlFlowData(paymentUrl, null)
                    val request = ServiceRequest(session, paymentData)
                    // If the session's readySignal already holds a value, the request is launched
                    // at once; otherwise a coroutine on the lifecycle scope is given the session
                    // and the request.
                    if (session.readySignal.value != null) {
                        (launcher.b as ActivityResultLauncher).launch(request)
                    } else {
                        (launcher.d as LifecycleCoroutineScope).launch { PaymentDelayCoroutine(session, launcher, request) }
                    }
                } catch (e: Exception) {
                    pendingResult?.error("PAY_ERROR", e.message, null)
                    pendingResult = null
                }
            }

            else -> {
                // Any unrecognised method name is answered as not implemented.
                result.notImplemented()
            }
        }
    }

    /**
     * Builds "session_<millis>_<n>", where n is drawn from 100000 to 999999 inclusive and so
     * always has six digits; two calls in the same millisecond share a key only if their random
     * parts match.
     */
    private fun generateSessionId(): String =
        "session_${System.currentTimeMillis()}_${(100000..999999).random()}"
}

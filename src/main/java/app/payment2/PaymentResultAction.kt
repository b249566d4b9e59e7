/*
 * Packs one of two deferred actions into a function object chosen by kind. Kind 0 takes the target
 * and a YPayResult, reaches the MainActivity behind the target's CallbackDispatcher, and answers
 * its handler's pending result with a map holding success, cancelled and, for failures, errorCode
 * and errorMessage. Any other kind builds a PayHostFinder from a resolver context's source and a
 * redirection config's options. Target and argument are cast unchecked, so a caller must pass the
 * types the chosen kind expects or a ClassCastException is thrown.
 */
package app.payment2

import com.yandex.pay.YPayResult
import app.dispatch.CallbackDispatcher
import redirect.config.RedirectionConfig
import ru.exist.mobile.MainActivity
import payhost.PayHostFinder
import resolve.ResolverContext

class PaymentResultAction(
    val kind: Int,
    val target: Any?,
    val argument: Any?,
) : () -> Any? {
    override fun invoke(): Any? {
        // Kind 0 delivers a payment result and returns Unit. Every other kind builds a
        // PayHostFinder.
        return when (kind) {
            0 -> {
                val launcher = target as h3.e_2
                val result = argument as YPayResult
                val callback = launcher.c as CallbackDispatcher
                val handler = (callback.target as MainActivity).paymentHandler
                // A null handler or a null pending result drops the payment result without
                // answering anything, and Unit is still returned.
                if (handler != null) {
                    val pending = handler.pendingResult
                    if (pending != null) {
                        // Answer the pending call once, then clear it.
                        handler.pendingResult = null
                        when (result) {
                            is YPayResult.Success -> pending.success(mapOf("success" to true, "cancelled" to false))
                            is YPayResult.Cancelled -> pending.success(mapOf("success" to false, "cancelled" to true))
                            is YPayResult.Failure -> {
                                // A null errorText becomes the literal "Unknown error", which
                                // matches none of the cases below and so falls through to the else
                                // message.
                                val errorCode = result.errorText ?: "Unknown error"
                                // Each known error text maps to its own fixed message; any other
                                // text, for example "timeout", gets the fallback message with that
                                // text appended.
                                val errorMessage = when (errorCode) {
                                    "failed to parse order ID" -> "\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u043f\u043e\u043b\u0443\u0447\u0438\u0442\u044c orderId \u043f\u0440\u0438 \u0432\u043e\u0437\u0432\u0440\u0430\u0442\u0435 \u0440\u0435\u0437\u0443\u043b\u044c\u0442\u0430\u0442\u0430"
                                    "config data not provided" -> "\u041d\u0435 \u0431\u044b\u043b \u043f\u0440\u0435\u0434\u043e\u0441\u0442\u0430\u0432\u043b\u0435\u043d \u043e\u0431\u044a\u0435\u043a\u0442 ConfigData"
                                    "unresolved payment strategy" -> "\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u043e\u0431\u0440\u0430\u0431\u043e\u0442\u0430\u0442\u044c \u0440\u0435\u0437\u0443\u043b\u044c\u0442\u0430\u0442 \u043e\u043f\u043b\u0430\u0442\u044b"
                                    "payment data not provided" -> "\u041d\u0435 \u0431\u044b\u043b \u043f\u0440\u0435\u0434\u043e\u0441\u0442\u0430\u0432\u043b\u0435\u043d \u043e\u0431\u044a\u0435\u043a\u0442 PaymentData"
                                    "invalid intent parsing" -> "\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u043f\u043e\u043b\u0443\u0447\u0438\u0442\u044c \u0440\u0435\u0437\u0443\u043b\u044c\u0442\u0430\u0442 \u043e\u043f\u043b\u0430\u0442\u044b"
                                    "invalid result code" -> "\u041d\u0435\u0432\u0435\u0440\u043d\u044b\u0439 \u043a\u043e\u0434 \u0440\u0435\u0437\u0443\u043b\u044c\u0442\u0430\u0442\u0430 \u043e\u043f\u043b\u0430\u0442\u044b"
                                    "transaction error" -> "\u041e\u0448\u0438\u0431\u043a\u0430 \u043f\u0440\u043e\u0432\u0435\u0434\u0435\u043d\u0438\u044f \u0442\u0440\u0430\u043d\u0437\u0430\u043a\u0446\u0438\u0438"
                                    "incorrect payment url" -> "\u041d\u0435\u0432\u0435\u0440\u043d\u0430\u044f \u043f\u043b\u0430\u0442\u0435\u0436\u043d\u0430\u044f \u0441\u0441\u044b\u043b\u043a\u0430"
                                    "session key not provided" -> "\u041d\u0435 \u0431\u044b\u043b \u043f\u0440\u0435\u0434\u043e\u0441\u0442\u0430\u0432\u043b\u0435\u043d \u043a\u043b\u044e\u0447 \u0441\u0435\u0441\u0441\u0438\u0438"
                                    else -> "\u041e\u0448\u0438\u0431\u043a\u0430 \u043e\u043f\u043b\u0430\u0442\u044b: $errorCode"
                                }
                                // Failures report both flags false, which tells them apart from
                                // cancellation, and carry the raw errorCode alongside the mapped
                                // message.
                                pending.success(
                                    mapOf(
                                        "success" to false,
                                        "cancelled" to false,
                                        "errorCode" to errorCode,
                                        "errorMessage" to errorMessage,
                                    )
                                )
                            }
                        }
                    }
                }
                // Kind 0 returns Unit whether or not a pending result was answered.
                Unit
            }
            else -> {
                // Only the context's source and the config's options reach PayHostFinder; nothing
                // else from either object is used here.
                val resolverContext = target as ResolverContext
                val config = argument as RedirectionConfig
                PayHostFinder(resolverContext.source, config.options)
            }
        }
    }
}

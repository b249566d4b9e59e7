package Y7

import app.payment2.PaymentDelayCoroutine
import app.payment2.PaymentSession
import app.payment2.ServiceRequest
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The plugin's deferred launch: waits for the session, then launches the request. */
class x_2(
    private val session: PaymentSession?,
    private val launcher: h3.e_2,
    private val request: ServiceRequest,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = PaymentDelayCoroutine(session, launcher, request)
}

/*
 * Launches the payment request through the owner's ActivityResultLauncher, first waiting up to
 * 1500 ms for a non-null session's ready signal; a timeout does not prevent the launch.
 */
package app.payment2

import androidx.activity.result.ActivityResultLauncher
import kotlinx.coroutines.withTimeoutOrNull

suspend fun PaymentDelayCoroutine(session: PaymentSession?, owner: h3.e_2, paymentData: ServiceRequest) {
    if (session != null) {
        val readySignal =
            session.readySignal
        withTimeoutOrNull(
            1500L,
            AwaitReadySignal(readySignal)
        )
    }
    (owner.b as ActivityResultLauncher).launch(paymentData)

}

/*
 * Suspends on the activity's awaitFailure for as long as that call suspends.
 */
package app.chrome.payment

import com.yandex.pay.internal.strategy.chrome.presentation.ChromeTabPaymentActivity

internal class TabStartCoroutine(private val activity: ChromeTabPaymentActivity) {

    suspend fun run() {
        activity.awaitFailure()
    }
}

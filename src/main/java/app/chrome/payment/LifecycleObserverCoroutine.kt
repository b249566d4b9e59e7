/*
 * Runs activity.lifecycleBlock each time the activity reaches STARTED and cancels it when the
 * activity stops. run suspends until destruction and returns at once if the activity is already
 * destroyed.
 */
package app.chrome.payment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.yandex.pay.internal.strategy.chrome.presentation.ChromeTabPaymentActivity

internal class LifecycleObserverCoroutine(private val activity: ChromeTabPaymentActivity) {

    suspend fun run() {
        val lifecycle = activity.lifecycle
        if (lifecycle.currentState != Lifecycle.State.DESTROYED) {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                activity.lifecycleBlock()
            }
        }
    }
}

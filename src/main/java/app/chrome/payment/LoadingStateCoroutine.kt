/*
 * Reveals the payment action panel one second after launch: the shimmer, logo and icon become
 * visible, and the title, subtitle and main button get texts from string resources. The handler
 * launches this on PaymentStateIdle in lifecycleScope, so cancellation during the delay leaves the
 * panel hidden.
 */
package app.chrome.payment

import androidx.core.view.isVisible
import com.yandex.pay.internal.strategy.chrome.presentation.ChromeTabPaymentActivity
import databinding.IncludePaymentActionContainerBinding
import kotlinx.coroutines.delay

internal class LoadingStateCoroutine(
    private val binding: IncludePaymentActionContainerBinding,
    private val activity: ChromeTabPaymentActivity
) {

    suspend fun run() {
        delay(1000)

        binding.paymentActionShimmerLayout.isVisible = true
        binding.paymentActionLogoImageView.isVisible = true
        binding.paymentActionIconImageView.isVisible = true
        binding.paymentActionSubtitleTextView.apply {
            isVisible = true
            text = activity.getString(com.yandex.pay.internal.strategy.R.string.pay_chrome_tab_payment_action_subtitle)
        }
        binding.paymentActionTitleTextView.apply {
            isVisible = true
            text = activity.getString(com.yandex.pay.internal.strategy.R.string.pay_chrome_tab_payment_action_title)
        }
        binding.paymentActionMainButton.apply {
            isVisible = true
            // copy keeps every other field of the button state and replaces only its text.
            state = state.copy(
                text = activity.getString(com.yandex.pay.internal.strategy.R.string.pay_chrome_tab_payment_action_open_browser)
            )
        }
    }
}

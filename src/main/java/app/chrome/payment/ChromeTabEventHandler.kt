/*
 * Reacts to flow values in one of two modes fixed at construction. In mode 0, a start event reads
 * the payment URL from the activity's intent. If the URL matches one of two known shapes for the
 * current environment, the handler reports a redirect, sets the presentation state to
 * PaymentStateRedirect and opens the URL in a browser. In other modes, payment states drive the
 * activity: loading, the delayed action panel, waiting for a result, or finishing. Once
 * activity.resultDelivered is set, nothing happens in either mode.
 */
package app.chrome.payment

import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import androidx.lifecycle.lifecycleScope
import callback.BackResultCallback
import com.yandex.pay.internal.strategy.chrome.presentation.ChromeTabPaymentActivity
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import app.payment2.PaymentEnvironment
import databinding.IncludePaymentActionContainerBinding
import settings.Environment

// Mode 0 collects start events, any other mode collects payment states.
internal class ChromeTabEventHandler(
    private val activity: ChromeTabPaymentActivity,
    private val mode: Int
) :
    FlowCollector<Any> {

    override suspend fun emit(value: Any) {
        when (mode) {
            0 -> {
                // A start that arrives after PaymentStateRedirect has set waitingForResult opens
                // nothing a second time.
                if (!activity.resultDelivered && !activity.waitingForResult && value is PaymentStateStart) {
                    val redirectUrl = activity.intent.getStringExtra("payment_url")
                    // A missing extra leaves browserPackageName null, and setPackage(null) then
                    // lets the system pick any matching app.
                    val browserPackageName = activity.intent.getStringExtra("browser_package_name")
                    if (redirectUrl != null) {
                        val appLinkUrl = PaymentUrlBuilder.formatHostUrl("https://mobsdk.%s/payment", currentPaymentEnvironment())
                        val uri = Uri.parse(redirectUrl)
                        // Metadata is not required here because buildPaymentUrl may leave it
                        // out.
                        if (
                            "${uri.scheme}://${uri.host}${uri.path}" == appLinkUrl &&
                            uri.getQueryParameter("link") != null &&
                            uri.getQueryParameter("sessionId") != null &&
                            uri.getQueryParameter("clientId") != null &&
                            uri.getQueryParameter("merchantId") != null &&
                            uri.getQueryParameter("contractVersion") != null
                        ) {
                            val customTabsIntent = CustomTabsIntent.Builder().build()
                            val intent = customTabsIntent.intent
                            intent.apply {
                                putExtra(Intent.EXTRA_REFERRER, Uri.parse("android-app://" + activity.packageName))
                                setPackage(browserPackageName)
                            }
                            // The event and state are set before the tab starts. With a null
                            // presentation both are skipped, but the tab still opens.
                            activity.presentation?.apply {
                                redirectCallback?.reportEvent(BackResultCallback.ResultEvent.CUSTOM_TAB_REDIRECT.event)
                                state.value = PaymentStateRedirect
                            }
                            intent.data = Uri.parse(redirectUrl)
                            activity.startActivity(intent, customTabsIntent.startAnimationBundle)
                            // Returning skips the open-payment check below.
                            return
                        }
                    }
                    if (redirectUrl != null) {
                        // This second shape opens in a plain ACTION_VIEW intent rather than a
                        // Custom Tab and reports WEB_REDIRECT. A URL matching neither shape is
                        // dropped.
                        val openPaymentUrl = PaymentUrlBuilder.formatHostUrl("https://am.%s/open-payment", currentPaymentEnvironment())
                        val uri = Uri.parse(redirectUrl)
                        if (
                            "${uri.scheme}://${uri.host}${uri.path}" == openPaymentUrl &&
                            uri.getQueryParameter("pay_url") != null &&
                            uri.getQueryParameter("pay_session_id") != null
                        ) {
                            val intent = Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse(redirectUrl)
                            )
                            intent.apply {
                                putExtra(Intent.EXTRA_REFERRER, Uri.parse("android-app://" + activity.packageName))
                                setPackage(browserPackageName)
                                addCategory(Intent.CATEGORY_DEFAULT)
                            }
                            activity.presentation?.apply {
                                redirectCallback?.reportEvent(BackResultCallback.ResultEvent.WEB_REDIRECT.event)
                                state.value = PaymentStateRedirect
                            }
                            activity.startActivity(intent)
                        }
                    }
                }
            }
            else -> {
                // Any value in this mode must be a PaymentState, or the cast throws. Once
                // waitingForResult is set, later states show loading until the result ends it.
                if (!activity.resultDelivered) {
                    // While waiting, every non-result value, including PaymentStateIdle, only
                    // shows loading. Values matching no branch below do nothing.
                    if (activity.waitingForResult && value !is ReturnResult) {
                        activity.showLoadingState()
                    } else when (val state = value as PaymentState) {
                        is PaymentStateLoading -> activity.showLoadingState()
                        is PaymentStateIdle -> {
                            // binding.first is cast to a View and bound as the action container.
                            // The coroutine lives in lifecycleScope, so destroying the activity
                            // cancels it during its delay.
                            val binding = activity.binding
                            activity.lifecycleScope.launch {
                                LoadingStateCoroutine(IncludePaymentActionContainerBinding.bind(binding.first as android.view.View), activity).run()
                            }
                        }
                        is ReturnResult -> activity.finishWithResult(state.result)
                        is PaymentStateRedirect -> activity.waitingForResult = true
                    }
                }
            }
        }
    }

    // The first two environments of the activity map to the sandbox, the third one to production.
    private fun currentPaymentEnvironment(): PaymentEnvironment =
        when ((activity.activityValue.value as Environment).ordinal) {
            // An ordinal of 1 yields SANDBOX and so the sandbox host. A value that is not an
            // Environment fails the cast.
            0, 1 -> PaymentEnvironment.SANDBOX
            2 -> PaymentEnvironment.PROD
            else -> throw NoWhenBranchMatchedException()
        }
}

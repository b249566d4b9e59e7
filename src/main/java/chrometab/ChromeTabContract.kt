/*
 * Builds the Intent that opens ChromeTabPaymentActivity for a payment in a browser tab.
 * createIntent first builds the payment URL from the merchant name, flow data and payment session.
 * It then puts that URL and the session id as query parameters on an open-payment URL for the
 * session environment's host. The session's intent factory supplies base extras, and the browser
 * package, flow data, wrapped URL, short URL and environment name are added after them.
 */
package chrometab

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import app.chrome.payment.PaymentUrlBuilder
import app.payment2.ServiceRequest
import browser.BrowserSettings
import com.yandex.pay.internal.strategy.chrome.presentation.ChromeTabPaymentActivity
import redirect2.AccountManager
import security.ClientSettings
import security.CommonUtils

internal class ChromeTabContract(
    private val browserSettings: BrowserSettings,
    private val merchantName: String,
) : CommonUtils() {

    /**
     * A new AccountManager is built from the browser package name each time settings is read.
     */
    override val settings: ClientSettings
        get() = AccountManager(browserSettings.packageName)

    override fun createIntent(context: FragmentActivity, yPayContractParams: ServiceRequest): Intent {
        val flowData = yPayContractParams.flowData
        val payUrl = PaymentUrlBuilder.buildPaymentUrl(
            clientId = merchantName,
            data = flowData,
            paymentSession = yPayContractParams.paymentSession,
        )
        val sessionInfo = yPayContractParams.paymentSession.info

        val openLinkUri = Uri.parse(
            PaymentUrlBuilder.formatHostUrl("https://am.%s/open-payment", sessionInfo.environment),
        ).buildUpon()
            .appendQueryParameter("pay_url", payUrl)
            .appendQueryParameter("pay_session_id", sessionInfo.sessionId)
            .build()
        val amUrl = openLinkUri.toString()

        val intentFactory = yPayContractParams.paymentSession
            .component
            .intentFactory
            .get()

        val extras = intentFactory.create(
            flowData,
            emptyMap(),
        )

        val intent = Intent(context, ChromeTabPaymentActivity::class.java)
        // The factory extras go in first, so any key set below replaces a factory value with the
        // same key.
        intent.putExtras(extras)
        intent.putExtra("browser_package_name", browserSettings.packageName)
        intent.putExtra("payment_data", flowData)
        intent.putExtra("payment_url", amUrl)
        intent.putExtra("short_url", flowData.url)
        intent.putExtra("env_key", sessionInfo.environment.name)
        return intent
    }
}

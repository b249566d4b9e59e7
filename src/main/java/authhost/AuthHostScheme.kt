/*
 * Builds the intent that starts a payment in an account-manager app, aimed at that app's package,
 * and names the analytics event for that route.
 */
package authhost

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import app.payment2.ServiceRequest
import authinfo.AuthHost
import redirect2.AccountManager
import schemes.ActivityScheme
import security.ClientSettings

/** Pays through the account-manager app, which is told this app's client id. */
class AuthHostScheme(val host: AuthHost, val clientId: String) : ActivityScheme {
    override fun analyticsEvent(): ClientSettings = AccountManager(host.packageName)

    /**
     * setPackage limits the action to the host's own package; the client id and the request's flow
     * data ride along as extras.
     */
    override fun buildIntent(context: FragmentActivity, request: ServiceRequest): Intent =
        Intent("com.yandex.passport.action.YA_PAY")
            .setPackage(host.packageName)
            .putExtra("client_id", clientId)
            .putExtra("payment_data", request.flowData)
}

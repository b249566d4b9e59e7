package payhost

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import app.payment2.ServiceRequest
import links.RiderLinkType
import payinfo.PayHost
import redirect2.Native
import schemes.ActivityScheme
import security.ClientSettings

/** Pays in the pay app itself: its PAYMENT activity gets the payment data. */
class PayHostScheme(val host: PayHost, val features: Set<RiderLinkType>) : ActivityScheme {
    override fun analyticsEvent(): ClientSettings = Native(host.packageName)

    override fun buildIntent(context: FragmentActivity, request: ServiceRequest): Intent =
        Intent(host.intent).putExtra("payment_data", request.flowData)
}

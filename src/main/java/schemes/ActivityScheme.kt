package schemes

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import app.payment2.ServiceRequest
import security.ClientSettings

/** A way to run a payment: the analytics event it is reported with and the intent that starts it. */
interface ActivityScheme {
    fun analyticsEvent(): ClientSettings
    fun buildIntent(context: FragmentActivity, request: ServiceRequest): Intent
}

package schemes

import android.content.Intent
import androidx.fragment.app.C_2
import app.payment2.ServiceRequest
import security.ClientSettings

/** A way to run a payment: the analytics event it is reported with and the intent that starts it. */
interface ActivityScheme {
    fun analyticsEvent(): ClientSettings
    fun buildIntent(context: C_2, request: ServiceRequest): Intent
}

package fallback

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import app.payment2.ServiceRequest
import com.yandex.pay.internal.strategy.error.presentation.ErrorResultActivity
import redirect2.Error
import schemes.ActivityScheme
import security.ClientSettings

/** No way to pay was found: the error screen ends the payment with a Failure. */
class FallbackScheme : ActivityScheme {
    override fun analyticsEvent(): ClientSettings = Error()

    override fun buildIntent(context: FragmentActivity, request: ServiceRequest): Intent = Intent(context, ErrorResultActivity::class.java)
}

package browser

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import app.payment2.ServiceRequest
import redirect2.ChromeTab
import schemes.ActivityScheme
import security.ClientSettings

/** Pays on the web page opened in [packageName], the preferred one of [packages]. */
class BrowserScheme(val packageName: String, val clientId: String, val packages: List<String>) : ActivityScheme {
    override fun analyticsEvent(): ClientSettings = ChromeTab(packageName, ArrayList(packages))

    override fun buildIntent(context: FragmentActivity, request: ServiceRequest): Intent =
        chrometab.ChromeTabContract(BrowserSettings(packageName), clientId).createIntent(context, request)
}

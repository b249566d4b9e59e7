package browser

import android.app.Activity
import android.content.Intent
import android.content.pm.ResolveInfo

/** Keeps the browsers that can show a Custom Tab, the only browser screen the payment opens. */
class BrowserFilter(private val activity: Activity) {
    fun filter(candidates: List<ResolveInfo>): List<ResolveInfo> = candidates.filter {
        val service = Intent("android.support.customtabs.action.CustomTabsService").setPackage(it.activityInfo.packageName)
        activity.packageManager.resolveService(service, 0) != null
    }
}

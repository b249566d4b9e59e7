/*
 * Passes the activity's package manager, the action intent and the GET_META_DATA flag to
 * PackageQueries.queryPackages once, at construction, and keeps the result in paymentApps.
 */
package chrometab

import android.content.Intent
import android.content.pm.PackageManager
import androidx.fragment.app.FragmentActivity
import security.PackageQueries

internal class PaymentAppsScanner(val activity: FragmentActivity) {

    val packageManager: PackageManager = activity.packageManager

    val paymentApps = PackageQueries.queryPackages(
        packageManager = packageManager,
        intent = Intent("com.yandex.passport.action.YA_PAY"),
        flags = PackageManager.GET_META_DATA.toLong(),
    )
}

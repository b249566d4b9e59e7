package payhost

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import links.RiderLinkType
import security.PackageQueries

/**
 * Finds the installed pay apps: the activities that handle the PAYMENT action, with their meta-data.
 * [features] are the link types the merchant's config allows.
 */
class PayHostFinder(val source: Activity, val features: Set<RiderLinkType>) {
    val packageManager: PackageManager = source.packageManager

    val candidates: List<ResolveInfo> = PackageQueries.queryActivities(
        packageManager,
        Intent("com.yandex.pay.PAYMENT").addCategory(Intent.CATEGORY_DEFAULT),
        PackageManager.GET_META_DATA.toLong(),
    )
}

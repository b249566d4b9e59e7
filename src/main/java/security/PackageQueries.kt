/*
 * Calls PackageManager with long flags. It uses the flags-object overloads on API 33 and later and
 * the deprecated int overloads on older versions.
 */
package security

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.os.Build

/**
 * Package manager queries with long flags, in the form each Android version takes them.
 */
object PackageQueries {
    @JvmStatic
    fun queryActivities(packageManager: PackageManager, intent: Intent, flags: Long): List<ResolveInfo> =
        if (Build.VERSION.SDK_INT >= 33) {
            // From API 33 the flags are wrapped in ResolveInfoFlags, which keeps all 64 bits.
            packageManager.queryIntentActivities(intent, PackageManager.ResolveInfoFlags.of(flags))
        } else {
            // Older APIs take an int, so the flags are narrowed with toInt.
            @Suppress("DEPRECATION")
            packageManager.queryIntentActivities(intent, flags.toInt())
        }

    /** The activities that handle [intent], one per app. */
    @JvmStatic
    fun queryPackages(packageManager: PackageManager, intent: Intent, flags: Long): List<ResolveInfo> =
        queryActivities(packageManager, intent, flags).distinctBy { it.activityInfo.packageName }

    /**
     * Always asks for meta-data; a package that is not installed makes getApplicationInfo throw
     * NameNotFoundException.
     */
    @JvmStatic
    fun appInfo(packageManager: PackageManager, packageName: String): ApplicationInfo =
        if (Build.VERSION.SDK_INT >= 33) {
            // ApplicationInfoFlags wraps the same GET_META_DATA flag as a long.
            packageManager.getApplicationInfo(packageName, PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA.toLong()))
        } else {
            @Suppress("DEPRECATION")
            packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
        }
}

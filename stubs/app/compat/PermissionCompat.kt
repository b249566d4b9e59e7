// Stand-in for the HMS location SDK's permission helper: asks Android whether a permission is granted.
package app.compat

import android.content.Context
import android.content.pm.PackageManager
import android.os.Process

object PermissionCompat {
    @JvmStatic
    fun hasPermission(context: Context, permission: String): Boolean =
        context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED
}

// Stands in for androidx ContextCompat.checkSelfPermission.
package compat

import android.content.Context
import android.os.Process

object PermissionCompat {
    /**
     * Unlike ContextCompat, POST_NOTIFICATIONS gets no special handling below API 33.
     */
    @JvmStatic
    fun checkSelfPermission(context: Context, permission: String): Int =
        context.checkPermission(permission, Process.myPid(), Process.myUid())
}

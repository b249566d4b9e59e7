// Stands in for Huawei Location lite's context holder (not served): c() is the application context.
package I7

import android.app.ActivityThread
import android.content.Context

object g_2 {
    @JvmStatic
    fun c(): Context = ActivityThread.currentApplication()
}

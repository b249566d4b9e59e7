// Stands in for HMS push's AutoInitHelper (HMS Core, not served); smallest version for CommonUtils until the hub's lands.
package push

import android.content.Context

object AutoInitHelper {
    private const val PREFS = "push_client_self_info"

    @JvmStatic
    fun isAutoInitEnabled(context: Context): Boolean =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean("push_kit_auto_init_enabled", false)

    // Without HMS Core on the device no token can be fetched, so starting auto init does nothing more.
    @JvmStatic
    fun doAutoInit(context: Context) {}
}

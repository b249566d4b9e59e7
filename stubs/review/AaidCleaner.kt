// Stands in for HMS push's token store (HMS Core, not served); smallest version for CommonUtils until the hub's lands.
package review

import android.content.Context

object AaidCleaner {
    @JvmStatic
    fun getToken(context: Context, subjectId: String?): String? =
        context.getSharedPreferences("push_client_self_info", Context.MODE_PRIVATE).getString(subjectId ?: "token_info_v2", null)
}

// Stands in for HMS Account Kit's HuaweiIdAuthTool (HMS Core is not served): without HMS Core on the device every call fails with "not available".
package com.huawei.hms.support.hwid.tools

import android.accounts.Account
import android.content.Context
import com.huawei.hms.common.ApiException
import com.huawei.hms.support.api.client.Status
import com.huawei.hms.support.api.entity.auth.Scope

object HuaweiIdAuthTool {
    /** HMS Core's "service missing" status. */
    const val SERVICE_MISSING = 1

    private fun unavailable(): Nothing = throw ApiException(Status(SERVICE_MISSING, "HMS Core is not available"))

    @JvmStatic
    fun requestAccessToken(context: Context, account: Account, scopes: List<Scope>): String = unavailable()

    @JvmStatic
    fun requestUnionId(context: Context, accountName: String): String = unavailable()

    @JvmStatic
    fun deleteAuthInfo(context: Context, accessToken: String): Unit = unavailable()
}

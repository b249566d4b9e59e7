// Stands in for HMS Account's extended sign-in parameters interface (not on Maven Central).
package com.huawei.hms.support.account.request

import android.os.Bundle

interface AccountAuthExtendedParams {
    fun getExtendedParamType(): Int

    fun getExtendedScopes(): List<*>

    fun getExtendedBundle(): Bundle?
}

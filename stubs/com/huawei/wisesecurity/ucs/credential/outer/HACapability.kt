// Stands in for Huawei UCS credential's analytics capability interface (not on Maven Central).
package com.huawei.wisesecurity.ucs.credential.outer

import android.content.Context
import events.ReportEvent

interface HACapability {
    fun onEvent(context: Context, eventId: String, map: ReportEvent)
}

// Stands in for HMS push's RemoteMessage (not on Maven Central): the message's bundle and its notification.
package com.huawei.hms.push

import android.os.Bundle
import app.huawei.push.MessageData

class RemoteMessage() {
    /** The message's fields. */
    @JvmField
    var bundle: Bundle? = null

    /** The notification part, when the message has one. */
    @JvmField
    var notification: MessageData? = null

    constructor(bundle: Bundle) : this() {
        this.bundle = bundle
    }

    fun getNotification(): MessageData? = notification
}

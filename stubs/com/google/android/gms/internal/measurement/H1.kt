// Stands in for Play services' holder of a listener registration (an AAR): field c holds the current ListenerHolder.
package com.google.android.gms.internal.measurement

import api.ListenerHandle

class H1(handle: ListenerHandle) {
    @JvmField
    var c: Any? = handle

    @Synchronized
    fun k(): ListenerHandle = c as ListenerHandle
}

// Stands in for Play services measurement internals (an AAR) under their obfuscated names: the event logger (D0_2), the network result sink (s1_2) and the two listener interfaces.
package r3

import android.os.Bundle
import java.io.IOException

/** Logs events; each logged event is kept so it can be read back. */
open class D0_2 {
    val events = ArrayList<Bundle>()

    fun C(origin: String, name: String, params: Bundle?, a: Boolean, b: Boolean, timestamp: Long) {
        val event = Bundle(params ?: Bundle())
        event.putString("_o", origin)
        event.putString("_n", name)
        event.putLong("_t", timestamp)
        events.add(event)
    }
}

/** Receives a network result: url, status, failure, body, headers. */
abstract class s1_2 {
    abstract fun A(url: String?, status: Int, error: IOException?, body: ByteArray?, headers: Map<*, *>?)
}

interface v1_2 {
    fun b(origin: String?, name: String?, params: Bundle?)
}

interface K_2 {
    fun f(str: String?, s2: Int, e: IOException?, bArray: ByteArray?, str2: Map<*, *>?)
}

// Stands in for Coil's ImageRequest.Builder (obfuscated r1.g_2): c = data, d = target, k = drawable id, a() = build.
package r1

import android.content.Context
import t1.a_2

class g_2(val context: Context) {
    @JvmField var c: Any? = null
    @JvmField var d: a_2? = null
    @JvmField var k: Int = 0
    @JvmField var l: Any? = null
    @JvmField var m: Any? = null
    @JvmField var n: Int = 0

    /** Builds the request; the builder carries everything the loader reads. */
    fun a(): g_2 = this
}

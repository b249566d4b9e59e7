// Stands in for Fresco's byte pool (p_2) and pooled output stream (r_2) (an AAR) under their obfuscated names: j = bucket sizes; b() = the written bytes.
package j2

import java.io.ByteArrayOutputStream

class p_2(@JvmField val j: IntArray = intArrayOf(16384))

class r_2(pool: p_2, initialCapacity: Int) : ByteArrayOutputStream(initialCapacity) {
    fun b(): ByteArray = toByteArray()
}

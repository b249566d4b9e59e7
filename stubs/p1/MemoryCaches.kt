// Stands in for Coil's memory cache internals (an AAR) under their obfuscated names: the cached value (a_2), the real memory cache with its strong and weak parts (b_2) and a weak entry (e_2).
package p1

import android.graphics.Bitmap
import coil.memory.MemoryCache
import java.lang.ref.WeakReference

/** A cached bitmap (a) and its extras (b). */
class a_2(@JvmField val a: Bitmap, @JvmField val b: Map<String, Any?>)

/** A weakly held bitmap (b) and its extras (c). */
class e_2(@JvmField val b: WeakReference<Bitmap>, @JvmField val c: Map<String, Any?>)

/** The memory cache: a = strong part, b = weak part. */
class b_2 {
    @JvmField
    val a = Strong()

    @JvmField
    val b = Weak()

    /** c(key) reads an entry. */
    class Strong {
        val entries = LinkedHashMap<MemoryCache.Key, a_2>()
        fun c(key: MemoryCache.Key): a_2? = entries[key]
    }

    /** c = weak entries by key, b = operations since the last clean-up; b() drops cleared entries. */
    class Weak {
        @JvmField
        val c = LinkedHashMap<MemoryCache.Key, ArrayList<e_2>>()

        @JvmField
        var b = 0

        fun b() {
            b = 0
            val keys = c.keys.iterator()
            while (keys.hasNext()) {
                val list = c[keys.next()]!!
                list.removeAll { it.b.get() == null }
                if (list.isEmpty()) keys.remove()
            }
        }
    }
}

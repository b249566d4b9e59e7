// Stands in for Coil's disk cache internals (an AAR) under their obfuscated names: the cache (g_2), an entry (c_2), its editor (b_2) and a snapshot (i).
package k1

/** The cache: c(key) is the snapshot of a committed entry, or null. */
class g_2 {
    private val committed = HashSet<String>()

    fun c(key: String): c_2? = if (key in committed) c_2(key) else null

    fun commit(key: String) {
        committed.add(key)
    }
}

/** An entry: a = its key. */
class c_2(@JvmField val a: String)

/** An editor of entry b in cache d; b(success) completes the edit. */
class b_2(@JvmField val d: g_2, @JvmField val b: c_2) {
    fun b(success: Boolean) {
        if (success) d.commit(b.a)
    }
}

class i(a: c_2)

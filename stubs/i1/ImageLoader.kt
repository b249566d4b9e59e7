// Stands in for Coil's RealImageLoader (i), its component registry and event listener (b_2) (an AAR) under their obfuscated names.
package i1

/** e = the lazily made memory cache, f = the components. */
class i(@JvmField val e: Lazy<p1.b_2?>, @JvmField val f: Components)

/** c = the keyers, each paired with the data class it keys. */
class Components(@JvmField val c: List<Pair<n1.a_2, Class<*>>>)

open class b_2

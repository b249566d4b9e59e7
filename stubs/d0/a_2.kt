// Stands in for Coil's CachePolicy and its read check (an AAR) under their obfuscated name.
package d0

enum class CachePolicy(val readEnabled: Boolean) { ENABLED(true), READ_ONLY(true), WRITE_ONLY(false), DISABLED(false) }

object a_2 {
    @JvmStatic
    fun f(policy: CachePolicy): Boolean = policy.readEnabled
}

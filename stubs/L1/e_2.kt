// Stands in for Fresco's ImmutableMap (an AAR) under its obfuscated name.
package L1

class e_2(map: Map<String, String>) : Map<String, String> by map {
    override fun toString() = entries.joinToString(",", "{", "}")
}

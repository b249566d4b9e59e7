// Stands in for an outside provider interface under its obfuscated name (get).
package u9

interface d_2 {
    fun get(): Any
}

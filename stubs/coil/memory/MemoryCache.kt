// Stands in for Coil's MemoryCache.Key (coil-base is an AAR): a cache key, its base string and extras (b).
package coil.memory

interface MemoryCache {
    data class Key(val a: String, val b: Map<String, String> = emptyMap())
}

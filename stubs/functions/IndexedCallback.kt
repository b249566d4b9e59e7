// Stands in for kotlinx.serialization's cache-miss lambda (kind 1): builds a cache entry with the cache's compute function.
package functions

import app.core.CrossProcessLock
import cache.SerializerCacheEntry
import kotlin.reflect.KClass
import kotlinx.serialization.KSerializer

class IndexedCallback(kind: Int, @JvmField val target: Any?, @JvmField val argument: Any?) : () -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? =
        SerializerCacheEntry(((target as CrossProcessLock).first as (KClass<*>) -> KSerializer<*>?)(argument as KClass<*>))
}

// Stands in for kotlinx.serialization's internal cache entry (internal to the jar); the Fresco entry is cache.CacheEntry.
package cache

import kotlinx.serialization.KSerializer

class SerializerCacheEntry(@JvmField val serializer: KSerializer<*>?)

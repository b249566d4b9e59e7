// Stands in for kotlinx.serialization's internal cache entry (internal to the jar); the Fresco entry is cache.CacheEntry.
package cache

import format.Serializer

class SerializerCacheEntry(@JvmField val serializer: Serializer?)

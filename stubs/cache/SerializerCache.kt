// Stands in for kotlinx.serialization's internal serializer cache interface (internal to the jar).
package cache

import format.Serializer
import types.ClassRef

interface SerializerCache {
    fun serializerFor(type: ClassRef): Serializer?
}

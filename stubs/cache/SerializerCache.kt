// Stands in for kotlinx.serialization's internal serializer cache interface (internal to the jar).
package cache

import kotlin.reflect.KClass
import kotlinx.serialization.KSerializer

interface SerializerCache {
    fun serializerFor(type: KClass<*>): KSerializer<*>?
}

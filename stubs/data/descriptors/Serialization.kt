// Stands in for the kotlinx.serialization internals that the descriptor caches and builders name; each hands on to the served kotlinx-serialization jar.
@file:OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)

package data.descriptors

import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ArraySerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.modules.EmptySerializersModule
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.serializer
import kotlinx.serialization.serializerOrNull

object Lookup {
    fun findNonNull(clazz: KClass<*>): KSerializer<*>? = clazz.serializerOrNull()
}

object BuiltinTable {
    val nonNullTable: Map<KClass<*>, KSerializer<*>> = mapOf(
        String::class to String.serializer(), Char::class to Char.serializer(),
        Int::class to Int.serializer(), Long::class to Long.serializer(),
        Double::class to Double.serializer(), Boolean::class to Boolean.serializer(),
    )
}

object Wrap {
    @Suppress("UNCHECKED_CAST")
    fun nullable(serializer: Any): KSerializer<Any?> = (serializer as KSerializer<Any>).nullable
}

object SerializersModules {
    val EMPTY: SerializersModule = EmptySerializersModule()
}

object Mapping {
    /** The serializers of the type arguments; a missing one throws when failOnMissing, else gives null. */
    fun mapArguments(module: SerializersModule, types: List<Any>, failOnMissing: Boolean): List<KSerializer<Any?>>? =
        if (failOnMissing) types.map { module.serializer(it as KType) }
        else types.map { module.serializerOrNull(it as KType) ?: return null }

    /** The serializer of clazz over its argument serializers; an array takes its element class from elementClass. */
    @Suppress("UNCHECKED_CAST")
    fun build(clazz: KClass<*>, arguments: List<KSerializer<Any?>>, elementClass: () -> Any): KSerializer<*>? =
        if (clazz == Array::class) ArraySerializer(elementClass() as KClass<Any>, arguments[0])
        else try {
            SerializersModules.EMPTY.serializer(clazz, arguments, false)
        } catch (e: SerializationException) {
            null
        }
}

object DescriptorKinds {
    val STRING: SerialDescriptor = String.serializer().descriptor
}

object SerialKinds {
    val CONTEXTUAL: SerialKind = SerialKind.CONTEXTUAL
}

object DescriptorFactory {
    fun build(serialName: String, kind: SerialKind, typeParameters: Array<SerialDescriptor>): SerialDescriptor =
        buildSerialDescriptor(serialName, kind, *typeParameters)
}

/** The element names and descriptors of a built class descriptor. */
class DescriptorHolder(val names: Array<String>, val descriptors: Array<SerialDescriptor>)

/** The three element serializers of a Triple. */
class PairHolder(val first: KSerializer<*>, val second: KSerializer<*>, val third: KSerializer<*>)

/** A serializer with nothing to describe. */
object EmptySerializer

/** A JSON tree encoder's open tags and the nodes put under them. */
class NodeHolder {
    val tags = ArrayList<String>()
    val content = LinkedHashMap<String, JsonElement>()

    fun attach(node: JsonElement, tag: String) {
        content[tag] = node
    }
}

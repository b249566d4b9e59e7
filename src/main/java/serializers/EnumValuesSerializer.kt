/*
 * Maps an enum to an index into the given array and back. The descriptor's element names are the
 * constants' names, so name-based formats read and write those names.
 */
package serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/** Serializes an enum by its constants' names under [serialName]. */
@OptIn(kotlinx.serialization.InternalSerializationApi::class)
class EnumValuesSerializer<T : Enum<T>>(serialName: String, private val values: Array<T>) : KSerializer<T> {
    override val descriptor: SerialDescriptor = buildSerialDescriptor(serialName, SerialKind.ENUM) {
        values.forEach { element(it.name, buildSerialDescriptor("$serialName.${it.name}", StructureKind.OBJECT)) }
    }

    /**
     * The index is the constant's position in values, so reordering that array changes what
     * decodes.
     */
    override fun serialize(encoder: Encoder, value: T) = encoder.encodeEnum(descriptor, values.indexOf(value))

    override fun deserialize(decoder: Decoder): T {
        val index = decoder.decodeEnum(descriptor)
        // For values DEV, SANDBOX, PROD, index 1 gives SANDBOX, and any index from 3 up throws.
        if (index !in values.indices) throw SerializationException("$index is not among the values of ${descriptor.serialName}")
        return values[index]
    }
}

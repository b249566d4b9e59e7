package data.descriptors

import kotlin.jvm.internal.Ref
import kotlin.reflect.typeOf
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.PairSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.elementNames
import kotlinx.serialization.json.JsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class SerializationHelpersTest {
    @Test
    fun serializationHelpers() {
        val poly = buildClassSerialDescriptor("p") { SwitchLambda(0, PolymorphicSerializer(Number::class))(this) }
        assertEquals(listOf("type", "value"), poly.elementNames.toList())
        assertEquals("kotlinx.serialization.Polymorphic<Number>", poly.getElementDescriptor(1).serialName)
        assertEquals(SerialKind.CONTEXTUAL, poly.getElementDescriptor(1).kind)
        val triple = buildClassSerialDescriptor("kotlin.Triple") {
            SwitchLambda(6, PairHolder(String.serializer(), Int.serializer(), Long.serializer()))(this)
        }
        assertEquals("third", triple.getElementName(2))
        assertEquals("kotlin.Long", triple.getElementDescriptor(2).serialName)

        val pair = PairSerializer(String.serializer(), Int.serializer()).descriptor
        assertEquals("second: kotlin.Int", SwitchLambda(5, pair)(1))
        assertEquals("a: kotlin.String", SwitchLambda(1, DescriptorHolder(arrayOf("a"), arrayOf(String.serializer().descriptor)))(0))

        val encoder = NodeHolder().apply { tags += listOf("outer", "inner") }
        SwitchLambda(7, encoder)(JsonPrimitive(1))
        assertEquals(mapOf("inner" to JsonPrimitive(1)), encoder.content)
        val ref = Ref.ObjectRef<Any?>()
        SwitchLambda(8, ref)(JsonPrimitive("x"))
        assertEquals(JsonPrimitive("x"), ref.element)

        val missing = MissingFieldsException(arrayListOf("a", "b"), "Fields [a, b] are required", null)
        assertTrue(missing is SerializationException)
        assertEquals(listOf("a", "b"), missing.missingFields)

        assertEquals(String::class, ValueSupplier(0, listOf(typeOf<String>()))())
        assertEquals(String::class, ValueSupplier(1, listOf(typeOf<String>()))())
        assertEquals(listOf("x"), ValueSupplier(2, listOf("x"))())
    }

    @Test
    fun serializerCachesLookUpAndWrap() {
        assertSame(String.serializer(), ClassDescriptorLookup.NON_NULL_DESCRIPTOR(String::class))
        val nullable = ClassDescriptorLookup.NULLABLE_DESCRIPTOR(String::class) as kotlinx.serialization.KSerializer<*>
        assertTrue(nullable.descriptor.isNullable)
        assertNull(ClassDescriptorLookup.NULLABLE_DESCRIPTOR(Any::class))
        val list = TypeArgumentMapper.NON_NULL(List::class, listOf(typeOf<Int>())) as kotlinx.serialization.KSerializer<*>
        assertEquals("kotlin.collections.ArrayList", list.descriptor.serialName)
        val array = TypeArgumentMapper.NULLABLE(Array::class, listOf(typeOf<String>())) as kotlinx.serialization.KSerializer<*>
        assertTrue(array.descriptor.isNullable)
    }
}

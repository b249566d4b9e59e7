/*
 * Builds a descriptor for a class and its type arguments, mapping the arguments against the empty
 * serializers module. The nullable instance wraps a non-null result and passes supplier kind 1
 * instead of 0.
 */
package data.descriptors

import kotlin.reflect.KClass

class TypeArgumentMapper private constructor(private val nullable: Boolean) :
    (KClass<*>, List<Any>) -> Any? {

    override fun invoke(clazz: KClass<*>, types: List<Any>): Any? {
        // The !! throws if the arguments cannot be mapped.
        val mapped = Mapping.mapArguments(SerializersModules.EMPTY, types, true)!!
        return if (nullable) {
            val descriptor = Mapping.build(clazz, mapped, ValueSupplier(1, types))
            descriptor?.let { Wrap.nullable(it) }
        } else {
            Mapping.build(clazz, mapped, ValueSupplier(0, types))
        }
    }

    companion object {
        @JvmField
        val NON_NULL = TypeArgumentMapper(false)

        @JvmField
        val NULLABLE = TypeArgumentMapper(true)
    }
}

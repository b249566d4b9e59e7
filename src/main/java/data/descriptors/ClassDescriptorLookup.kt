/*
 * Maps a class to a descriptor by trying Lookup.findNonNull and then the builtin table. The
 * nullable instance also wraps any hit with Wrap.nullable.
 */
package data.descriptors

import kotlin.reflect.KClass

class ClassDescriptorLookup private constructor(private val nullable: Boolean) :
    (KClass<*>) -> Any? {

    override fun invoke(clazz: KClass<*>): Any? {
        return if (!nullable) {
            Lookup.findNonNull(clazz) ?: BuiltinTable.nonNullTable[clazz]
        } else {
            val descriptor = Lookup.findNonNull(clazz) ?: BuiltinTable.nonNullTable[clazz]
            // A miss stays null in both modes, so nothing gets wrapped.
            descriptor?.let { Wrap.nullable(it) }
        }
    }

    companion object {
        @JvmField
        val NON_NULL_DESCRIPTOR = ClassDescriptorLookup(false)

        @JvmField
        val NULLABLE_DESCRIPTOR = ClassDescriptorLookup(true)
    }
}

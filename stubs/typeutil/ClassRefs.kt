// Stands in for kotlin's KClass-to-Class helper (JvmClassMappingKt) under its other name.
package typeutil

import types.ClassRef

object ClassRefs {
    @JvmStatic
    fun toJavaClass(type: ClassRef): Class<*> = type.java
}

// Stands in for kotlinx.serialization's internal mutable soft reference (internal to the jar).
package cache

import java.lang.ref.SoftReference

class SoftReferenceSlot {
    @JvmField
    @Volatile
    var reference: SoftReference<Any?> = SoftReference(null)

    /** Returns the value held, or makes one with the factory and holds it softly. */
    @Synchronized
    fun getOrSet(factory: () -> Any?): Any? {
        reference.get()?.let { return it }
        val value = factory()
        reference = SoftReference(value)
        return value
    }
}

// Stands in for kotlinx.serialization's internal per-class value of soft-reference slots (internal to the jar).
package cache

class ClassReferences : ClassValue<SoftReferenceSlot>() {
    override fun computeValue(type: Class<*>): SoftReferenceSlot = SoftReferenceSlot()
}

// Stands in for Play Integrity's named service handle (an AAR).
package integrity

class NamedService(@JvmField val name: String) {
    override fun toString(): String = name
}

// Stands in for Play Integrity's service factory interface (an AAR).
package integrity

interface ServiceFactory {
    fun create(): Any
}

// Stands in for play-services-measurement's flag reader interface (an AAR).
package flags

interface FlagSource {
    fun read(): Any?

    fun isEnabled(): Boolean
}

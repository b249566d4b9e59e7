// Stands in for play-services-measurement's flag supplier interface (an AAR).
package flagsource

interface FlagSupplier {
    fun read(): Any?
}

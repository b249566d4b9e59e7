// Stands in for a DI factory interface (served only as an AAR).
package di

interface Factory {
    fun create(): Any
}

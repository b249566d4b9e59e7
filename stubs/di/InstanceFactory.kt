// Stands in for a DI factory that a provider hands in (served only as an AAR).
package di

interface InstanceFactory {
    fun create(): Any?
}

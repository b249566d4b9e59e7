// Stands in for a DI Provider that a class implements (javax.inject.Provider role).
package inject

interface InstanceSource {
    fun get(): Any
}

// Stands in for a DI Provider (javax.inject.Provider role) under this name.
package deferred

interface DeferredValue {
    fun get(): Any?
}

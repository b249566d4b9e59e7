// Stands in for a DI Provider (javax.inject.Provider role) under this name.
package inject

interface LazySource {
    fun get(): Any?
}

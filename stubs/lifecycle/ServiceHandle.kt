// Stands in for a library service's shutdown interface.
package lifecycle

interface ServiceHandle {
    fun shutdown()
}

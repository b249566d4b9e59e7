// Stands in for datatransport's SynchronizationGuard.CriticalSection (Google Maven only).
package guards

fun interface GuardedAction<T> {
    fun execute(): T
}

// Stands in for kotlinx.coroutines.sync.SemaphoreSegment (package-private in the served jar): one segment of a semaphore's waiter queue, chained after prev.
package coroutines.sync

class SemaphoreSegment(id: Long, prev: SemaphoreSegment?, pointers: Int)

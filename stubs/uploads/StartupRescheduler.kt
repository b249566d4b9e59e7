// Stands in for datatransport's WorkInitializer (Google Maven only): the store and the scheduler it reschedules with.
package uploads

import store.EventStore
import transport.Destination

class StartupRescheduler(val store: EventStore, val scheduler: Scheduler) {
    fun interface Scheduler {
        fun schedule(destination: Destination, attempt: Int, force: Boolean)
    }
}

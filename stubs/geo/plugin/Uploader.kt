// Stands in for datatransport's Uploader: holds what its factory resolved.
package geo.plugin

import android.content.Context
import backend.BackendSource
import java.util.concurrent.Executor
import shared.SharedFactory
import store.EventStore
import store.HealthStore
import sync.Guard
import time.TimeSource

/**
 * Unlike datatransport's Uploader, it only holds these; nothing uploads.
 */
class Uploader(
    val context: Context,
    val backend: BackendSource,
    val eventStore: EventStore,
    val scheduler: WorkScheduler,
    val executor: Executor,
    val guard: Guard,
    val wallClock: TimeSource,
    val uptimeClock: SharedFactory,
    val healthStore: HealthStore,
)

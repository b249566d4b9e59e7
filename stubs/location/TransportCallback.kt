// Stands in for play-services-location's registration callback binder of the older API (an AAR).
package location

import android.os.Binder
import tasks.TaskSource

class TransportCallback(source: TaskSource, transport: ListenerTransport) : Binder()

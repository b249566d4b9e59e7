// Stands in for play-services-location's registration callback binder of the older API (an AAR).
package location

import android.os.Binder
import com.google.android.gms.tasks.TaskCompletionSource

class TransportCallback(source: TaskCompletionSource<Any?>, transport: ListenerTransport) : Binder()

// Stands in for play-services-location's status callback binder (an AAR), sent to the service with a registration.
package location

import android.os.Binder
import com.google.android.gms.tasks.TaskCompletionSource

class StatusCallback(status: Any?, source: TaskCompletionSource<Any?>) : Binder()

// Stands in for play-services-location's status callback binder (an AAR): the service answers the task source through it.
package location

import android.os.Binder
import tasks.TaskSource

class StatusCallback(@JvmField val status: Any?, @JvmField val source: TaskSource) : Binder()

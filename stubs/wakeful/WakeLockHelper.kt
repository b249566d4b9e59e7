// Stands in for Firebase Messaging's wake-lock holder and a broadcast's pending result (an AAR).
package wakeful

import android.content.Intent
import kotlinx.coroutines.CompletableDeferred

object WakeLockHelper {
    // The intents whose wake lock was released, in order.
    @JvmField
    val released = ArrayList<Intent?>()

    @JvmStatic
    fun release(intent: Intent?) {
        synchronized(released) { released.add(intent) }
    }
}

class PendingResult(val completion: CompletableDeferred<Any?> = CompletableDeferred())

// Stands in for play-services-measurement's delayed task (an AAR): after the delay it processes the pending triggers.
package tracking

import android.os.Handler
import android.os.Looper

class RetryTask(private val registrar: TriggerRegistrar, host: TrackingHost, kind: Int) {
    private val handler = Handler(Looper.getMainLooper())
    private val run = Runnable { registrar.processPendingTriggers() }

    fun schedule(delayMillis: Long) {
        handler.removeCallbacks(run)
        handler.postDelayed(run, delayMillis)
    }
}

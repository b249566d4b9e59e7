// Stands in for play-services-measurement's trigger-URI registrar (an AAR); registering goes to the measurement service, absent here.
package tracking

import com.google.android.gms.measurement.internal.zzoh
import java.util.ArrayDeque

class TriggerRegistrar(@JvmField val host: Any?) {
    @JvmField var registrationInProgress = false
    @JvmField var backgroundRestricted = false
    @JvmField var retryDelaySeconds = 1
    @JvmField var retryTask: RetryTask? = null

    private val pending = ArrayDeque<zzoh>()

    /** The trigger handed to the measurement service last. */
    @JvmField var inFlight: zzoh? = null

    fun checkOnWorkerThread() {}

    fun pendingTriggers(): ArrayDeque<zzoh> = pending

    /** Hands the next pending trigger to the service, if none is in flight. */
    fun processPendingTriggers() {
        if (registrationInProgress) return
        val next = pending.poll() ?: return
        inFlight = next
        registrationInProgress = true
    }
}

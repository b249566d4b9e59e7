/*
 * Adapts Android's LocationManager to LocationClient. It picks an enabled provider according to
 * the requested accuracy, registers one listener on the main looper and reports positions or
 * numeric error codes through PositionCallback. The current listener is kept so that
 * stopPositionUpdates can unregister it.
 */
package location

import android.app.Activity
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import app.misc.TaggedWrapper
import channels.PositionCallback
import io.flutter.plugin.common.MethodChannel

// Positions from Android's LocationManager.
class LocationManagerClient(context: Context, private val options: LocationOptions?) : LocationClient {
    private val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    private var listener: LocationListener? = null

    private fun enabled(): Boolean = locationManager.isLocationEnabled

    override fun isLocationServiceEnabled(listener: TaggedWrapper) {
        (listener.target as MethodChannel.Result).success(enabled())
    }

    override fun getLastKnownPosition(onSuccess: PositionCallback, onError: PositionCallback) {
        try {
            // Takes the newest fix across all enabled providers; when no provider has one, null is
            // passed to onSuccess.
            val best = locationManager.getProviders(true).mapNotNull { locationManager.getLastKnownLocation(it) }.maxByOrNull { it.time }
            onSuccess.onLocation(best)
        } catch (e: SecurityException) {
            // A missing location permission makes LocationManager throw SecurityException, which
            // is reported as code 5.
            onError.onError(5)
        }
    }

    override fun startPositionUpdates(activity: Activity?, onPosition: PositionCallback, onError: PositionCallback) {
        if (!enabled()) {
            onError.onError(3)
            return
        }
        val providers = locationManager.getProviders(true)
        // An accuracy index of 3 or more prefers GPS, and with no options the default of 4 counts
        // as precise. For example, accuracy 2 skips GPS and uses network if it is enabled.
        val precise = (options?.accuracy ?: 4) >= 3
        val provider = when {
            precise && LocationManager.GPS_PROVIDER in providers -> LocationManager.GPS_PROVIDER
            LocationManager.NETWORK_PROVIDER in providers -> LocationManager.NETWORK_PROVIDER
            else -> providers.firstOrNull { it != LocationManager.PASSIVE_PROVIDER } ?: providers.firstOrNull()
        }
        if (provider == null) {
            onError.onError(3)
            return
        }
        val updates = LocationListener { location: Location -> onPosition.onLocation(location) }
        // The listener is stored before registration so that stopPositionUpdates can remove it.
        listener = updates
        try {
            // Updates arrive on the main looper. An interval of 0 and a distance of 0 ask for
            // every update the provider gives.
            locationManager.requestLocationUpdates(provider, options?.timeInterval ?: 0L,
                (options?.distanceFilter ?: 0L).toFloat(), updates, Looper.getMainLooper())
        } catch (e: SecurityException) {
            onError.onError(5)
        }
    }

    override fun stopPositionUpdates() {
        listener?.let { locationManager.removeUpdates(it) }
        listener = null
    }
}

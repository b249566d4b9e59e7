/*
 * Builds location clients backed by Android's LocationManager and turns Android Location objects
 * into the key-value maps sent over the channel. Running clients are kept in a set that several
 * threads may share.
 */
package location

import android.content.Context
import android.location.Location
import android.os.Build

// Creates location clients and keeps those running.
class GeolocationManager {
    /**
     * Collections.synchronizedSet makes each single add or remove thread-safe, but iterating the
     * set still needs a lock on it.
     */
    val locationClients: MutableSet<LocationClient> = java.util.Collections.synchronizedSet(HashSet())

    companion object {
        // Every client made here is a LocationManagerClient, and a null context throws
        // NullPointerException at the !! assertion.
        fun createLocationClient(context: Context?, forceLocationManager: Boolean, options: LocationOptions?): LocationClient =
            LocationManagerClient(context!!, options)

        // The position map the Dart side reads.
        fun toPositionMap(location: Location?): Map<String, Any?>? {
            if (location == null) return null
            val map = HashMap<String, Any?>()
            map["latitude"] = location.latitude
            map["longitude"] = location.longitude
            map["timestamp"] = location.time
            // Location.isMock exists only from API 31, so older devices always report false.
            map["is_mocked"] = if (Build.VERSION.SDK_INT >= 31) location.isMock else false
            // Each optional reading is added only when the Location has it, so the Dart side must
            // treat these keys as possibly absent.
            if (location.hasAltitude()) map["altitude"] = location.altitude
            if (location.hasVerticalAccuracy()) map["altitude_accuracy"] = location.verticalAccuracyMeters.toDouble()
            if (location.hasAccuracy()) map["accuracy"] = location.accuracy.toDouble()
            if (location.hasBearing()) map["heading"] = location.bearing.toDouble()
            if (location.hasBearingAccuracy()) map["heading_accuracy"] = location.bearingAccuracyDegrees.toDouble()
            if (location.hasSpeed()) map["speed"] = location.speed.toDouble()
            if (location.hasSpeedAccuracy()) map["speed_accuracy"] = location.speedAccuracyMetersPerSecond.toDouble()
            return map
        }
    }
}

package channels

import android.location.Location

// Receives one position, or a geolocator error code (util.Helpers).
interface PositionCallback {
    fun onLocation(location: Location?)
    fun onError(code: Int)
}

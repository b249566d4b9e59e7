package reply

import android.location.Location
import channels.PositionCallback
import enums.EnumSupport
import location.GeolocationManager
import io.flutter.plugin.common.MethodChannel
import util.Helpers

// Forwards one geolocator outcome to the channel result: kind 6 a permission status, 8 a position, 7 and 9 an error code.
class ResultForwarder(private val result: MethodChannel.Result, private val kind: Int) : PositionCallback {
    fun onStatus(status: Int) {
        result.success(EnumSupport.ordinalOf(status))
    }

    override fun onLocation(location: Location?) {
        result.success(GeolocationManager.toPositionMap(location))
    }

    override fun onError(code: Int) {
        result.error(Helpers.errorCode(code), Helpers.errorDescription(code), null)
    }
}

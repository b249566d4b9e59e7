/*
 * One shared flag decides which callback answers. Whichever of onLocation or onError arrives first
 * claims it, ends the client's updates and removes the client and the request id from the
 * handler's collections before replying.
 */
package callback

import android.location.Location
import geo.plugin.LocationHandler
import location.GeolocationManager
import location.LocationClient
import io.flutter.plugin.common.MethodChannel
import util.Helpers

// Answers a getCurrentPosition call once, with the first position or an error, then stops and forgets its client.
class PositionCallback(
    private val handler: LocationHandler,
    private val done: BooleanArray,
    private val client: LocationClient,
    private val requestId: String?,
    private val result: MethodChannel.Result,
) : channels.PositionCallback {
    /**
     * Returns false once the flag is set, so a later callback sends nothing; a channel result
     * takes a single reply.
     */
    private fun finish(): Boolean {
        if (done[0]) return false
        done[0] = true
        client.stopPositionUpdates()
        (handler.second as GeolocationManager).locationClients.remove(client)
        (handler.fourth as HashMap<*, *>).remove(requestId)
        return true
    }

    override fun onLocation(location: Location?) {
        if (finish()) result.success(GeolocationManager.toPositionMap(location))
    }

    override fun onError(code: Int) {
        // Helpers turns the numeric code into the error code and description Dart receives.
        if (finish()) result.error(Helpers.errorCode(code), Helpers.errorDescription(code), null)
    }
}

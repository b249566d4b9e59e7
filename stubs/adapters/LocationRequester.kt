// Stands in for the geolocator's fused location client role: the request it was made with, and starting updates.
package adapters

interface LocationRequester {
    val request: Any?
    fun startUpdates(request: Any?)
}

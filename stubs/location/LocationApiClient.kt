// Stands in for play-services-location's connected API client (an AAR); the geolocator's client is location.LocationClient.
package location

class LocationApiClient(private val service: LocationServiceStub, private val features: Set<Any>) {
    /** Listener transports by listener key. */
    @JvmField
    val listeners = HashMap<Any, Any>()

    fun hasFeature(feature: Any): Boolean = feature in features

    fun service(): Any = service
}

// Stands in for play-services-location's feature names (an AAR).
package features

object LocationFeatures {
    @JvmField
    val NEW_REGISTRATION_API = "location_updates_with_callback"
}

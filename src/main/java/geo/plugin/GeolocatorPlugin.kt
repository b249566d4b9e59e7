package geo.plugin

import android.app.Activity
import channel.MethodChannel
import location.AccuracyManager
import location.GeolocationManager
import permission.PermissionManager

// The geolocator plugin: builds the channel handler (LocationHandler kind 11) with its managers and hands it the context and the activity.
class GeolocatorPlugin : J9.b_2, K9.a_2 {
    private val permissionManager = PermissionManager()
    private val handler = LocationHandler(permissionManager, GeolocationManager(), AccuracyManager())
    private var channel: MethodChannel? = null

    override fun onAttachedToEngine(binding: J9.a_2) {
        handler.fifth = binding.a
        channel = MethodChannel(binding.b, "flutter.baseflow.com/geolocator_android").also { it.setMethodCallHandler(handler) }
    }

    override fun onDetachedFromEngine(binding: J9.a_2) {
        channel?.setMethodCallHandler(null)
        channel = null
    }

    @Suppress("UNCHECKED_CAST")
    override fun onAttachedToActivity(binding: K9.b_2) {
        val activityBinding = binding as LocationHandler
        handler.sixth = activityBinding.first as Activity
        (activityBinding.third as HashSet<Any?>).add(permissionManager)
    }

    override fun onDetachedFromActivityForConfigChanges() = onDetachedFromActivity()

    override fun onReattachedToActivityForConfigChanges(binding: K9.b_2) = onAttachedToActivity(binding)

    override fun onDetachedFromActivity() {
        handler.sixth = null
    }
}

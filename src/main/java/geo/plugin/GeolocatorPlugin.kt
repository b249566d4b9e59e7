/*
 * Ties the geolocator handler to the Flutter lifecycle. Engine attach gives the handler the
 * application context and a channel; engine detach drops the channel. Activity attach sets the
 * handler's activity and adds the permission manager to the binding's third set, and each kind of
 * activity detach clears the activity.
 */
package geo.plugin

import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding
import android.app.Activity
import io.flutter.plugin.common.MethodChannel
import location.AccuracyManager
import location.GeolocationManager
import permission.PermissionManager

// The geolocator plugin: builds the channel handler (LocationHandler kind 11) with its managers and hands it the context and the activity.
class GeolocatorPlugin : FlutterPlugin, ActivityAware {
    /**
     * One permission manager serves both the handler and the activity binding's set.
     */
    private val permissionManager = PermissionManager()
    private val handler = LocationHandler(permissionManager, GeolocationManager(), AccuracyManager())
    private var channel: MethodChannel? = null

    override fun onAttachedToEngine(binding: FlutterPluginBinding) {
        handler.fifth = binding.applicationContext
        channel = MethodChannel(binding.binaryMessenger, "flutter.baseflow.com/geolocator_android").also { it.setMethodCallHandler(handler) }
    }

    override fun onDetachedFromEngine(binding: FlutterPluginBinding) {
        // Clearing the handler first stops the channel from routing calls to it after detach.
        channel?.setMethodCallHandler(null)
        channel = null
    }

    @Suppress("UNCHECKED_CAST")
    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        // The binding is read through LocationHandler's fields: first holds the activity, and
        // third is the set the permission manager joins.
        val activityBinding = binding as LocationHandler
        handler.sixth = activityBinding.first as Activity
        (activityBinding.third as HashSet<Any?>).add(permissionManager)
    }

    /**
     * A config change clears the activity. The reattach then sets it again and adds the same
     * manager to the HashSet once more, which still leaves one entry.
     */
    override fun onDetachedFromActivityForConfigChanges() = onDetachedFromActivity()

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) = onAttachedToActivity(binding)

    override fun onDetachedFromActivity() {
        handler.sixth = null
    }
}

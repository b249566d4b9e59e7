/*
 * Reports the app's location permission status as 1 to 4 and runs the runtime request.
 * requestPermission stores the activity and the callback, and Android answers through
 * onRequestPermissionsResult, which clears them and reports the final status. Only one request may
 * be pending at a time, and status comes from the location permissions the manifest declares.
 */
package permission

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import io.flutter.plugin.common.PluginRegistry
import compat.PermissionCompat
import failure.PermissionLookupException
import reply.ResultForwarder

// Location permission status (1 denied, 2 denied forever, 3 while in use, 4 always) and the runtime request.
class PermissionManager : PluginRegistry.RequestPermissionsResultListener {
    private var activity: Activity? = null
    private var onResult: ResultForwarder? = null

    fun requestPermission(activity: Activity?, onResult: ResultForwarder, onError: ResultForwarder) {
        if (activity == null) {
            onError.onError(1)
            return
        }
        val permissions = declared(activity)
        // A status of 3 or 4 means access is already granted, so no dialog is shown.
        if (checkPermissionStatus(activity) >= 3) {
            onResult.onStatus(checkPermissionStatus(activity))
            return
        }
        // A request still waiting for its result blocks a second one with error 6.
        if (this.onResult != null) {
            onError.onError(6)
            return
        }
        this.activity = activity
        this.onResult = onResult
        // Only the declared fine and coarse permissions are requested; the background permission
        // is not asked for here.
        activity.requestPermissions(permissions.toTypedArray(), REQUEST_CODE)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray): Boolean {
        // Other request codes belong to other listeners, and returning false lets them handle the
        // result.
        if (requestCode != REQUEST_CODE) return false
        val activity = activity ?: return false
        val result = onResult ?: return false
        // State is cleared before reporting, so the callback may start a new request.
        this.activity = null
        onResult = null
        val status = try {
            checkPermissionStatus(activity)
        } catch (e: PermissionLookupException) {
            // If the manifest lookup throws at this point, the result counts as denied (1).
            1
        }
        val denied = status < 3
        // Denied without a rationale to show: the user chose not to be asked again.
        result.onStatus(if (denied && permissions.none { activity.shouldShowRequestPermissionRationale(it) }) 2 else status)
        return true
    }

    companion object {
        const val REQUEST_CODE = 109

        private fun declared(context: Context): List<String> {
            val info = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PERMISSIONS)
            val requested = info.requestedPermissions?.toList() ?: emptyList()
            val location = requested.filter {
                it == "android.permission.ACCESS_FINE_LOCATION" || it == "android.permission.ACCESS_COARSE_LOCATION"
            }
            if (location.isEmpty()) {
                throw PermissionLookupException("No location permissions are defined in the manifest.")
            }
            return location
        }

        fun checkPermissionStatus(context: Context): Int {
            val permissions = declared(context)
            // A grant of either fine or coarse location counts as granted.
            val granted = permissions.any { PermissionCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
            if (!granted) return 1
            // Before API 29 there is no separate background permission, so a foreground grant
            // yields 4.
            if (Build.VERSION.SDK_INT < 29) return 4
            val background = "android.permission.ACCESS_BACKGROUND_LOCATION"
            return if (PermissionCompat.checkSelfPermission(context, background) == PackageManager.PERMISSION_GRANTED) 4 else 3
        }
    }
}

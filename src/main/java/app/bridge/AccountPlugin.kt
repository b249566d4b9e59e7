/*
 * Wires two Flutter method channels to TaggedDelegate handlers. The logger channel is registered
 * when the engine attaches and lives until it detaches. The auth-tool channel exists only while an
 * activity is attached, and it is torn down and rebuilt across configuration changes. That channel
 * is built on the messenger saved at engine attach, so activity attachment relies on engine
 * attachment having come first.
 */
package app.bridge

import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel
import geo.plugin.LocationHandler

// The HMS account plugin: its logger channel (the logger toggle on the application context) and, while an activity is
// attached, its auth-tool channel (TaggedDelegate kind 16 on that activity).
class AccountPlugin : FlutterPlugin, ActivityAware {
    private var messenger: BinaryMessenger? = null
    private var logger: MethodChannel? = null
    private var authTool: MethodChannel? = null

    override fun onAttachedToEngine(binding: FlutterPluginBinding) {
        messenger = binding.binaryMessenger
        logger = MethodChannel(binding.binaryMessenger, LOGGER_CHANNEL).also { it.setMethodCallHandler(TaggedDelegate(0, binding.applicationContext)) }
    }

    override fun onDetachedFromEngine(binding: FlutterPluginBinding) {
        logger?.setMethodCallHandler(null)
        logger = null
        messenger = null
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        // The binding is cast to LocationHandler to reach its activity; a binding of any other
        // type throws ClassCastException here.
        val activity = (binding as LocationHandler).first
        authTool = MethodChannel(messenger, AUTH_TOOL_CHANNEL).also { it.setMethodCallHandler(TaggedDelegate(16, activity)) }
    }

    override fun onDetachedFromActivityForConfigChanges() = onDetachedFromActivity()

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) = onAttachedToActivity(binding)

    override fun onDetachedFromActivity() {
        // Clearing the handler before dropping the reference stops further calls from reaching the
        // old activity's delegate.
        authTool?.setMethodCallHandler(null)
        authTool = null
    }

    companion object {
        const val AUTH_TOOL_CHANNEL = "com.huawei.hms.flutter.account/auth_tool"
        const val LOGGER_CHANNEL = "com.huawei.hms.flutter.account/logger"
    }
}

package app.bridge

import channel.MethodChannel
import geo.plugin.LocationHandler
import messaging.Messenger

// The HMS account plugin: its logger channel (the logger toggle on the application context) and, while an activity is
// attached, its auth-tool channel (TaggedDelegate kind 16 on that activity).
class AccountPlugin : J9.b_2, K9.a_2 {
    private var messenger: Messenger? = null
    private var logger: MethodChannel? = null
    private var authTool: MethodChannel? = null

    override fun onAttachedToEngine(binding: J9.a_2) {
        messenger = binding.b
        logger = MethodChannel(binding.b, LOGGER_CHANNEL).also { it.setMethodCallHandler(TaggedDelegate(0, binding.a)) }
    }

    override fun onDetachedFromEngine(binding: J9.a_2) {
        logger?.setMethodCallHandler(null)
        logger = null
        messenger = null
    }

    override fun onAttachedToActivity(binding: K9.b_2) {
        val activity = (binding as LocationHandler).first
        authTool = MethodChannel(messenger, AUTH_TOOL_CHANNEL).also { it.setMethodCallHandler(TaggedDelegate(16, activity)) }
    }

    override fun onDetachedFromActivityForConfigChanges() = onDetachedFromActivity()

    override fun onReattachedToActivityForConfigChanges(binding: K9.b_2) = onAttachedToActivity(binding)

    override fun onDetachedFromActivity() {
        authTool?.setMethodCallHandler(null)
        authTool = null
    }

    companion object {
        const val AUTH_TOOL_CHANNEL = "com.huawei.hms.flutter.account/auth_tool"
        const val LOGGER_CHANNEL = "com.huawei.hms.flutter.account/logger"
    }
}

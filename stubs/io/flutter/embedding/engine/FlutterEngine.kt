// Stands in for Flutter's FlutterEngine (the embedding is not served): the messenger, the system channels built from the tree's classes, the plugin registry and the activity binding.
package io.flutter.embedding.engine

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import app.handlers.AppInfoHandler
import app.misc.TaggedWrapper
import channel.BindingListener
import channel.CallHandler
import channel.MethodChannel
import channel.PermissionsListener
import geo.plugin.LocationHandler

class FlutterEngine(context: Context) {
    val context: Context = context.applicationContext ?: context
    val dartExecutor = F9.b_2()
    val dart = DartSide(dartExecutor)
    private val plugins = LinkedHashMap<Class<*>, J9.b_2>()
    private val pluginBinding = J9.a_2(this.context, dartExecutor)
    var activityBinding: LocationHandler? = null
        private set

    // The engine's system channels.
    val navigationChannel = TaggedWrapper(dartExecutor, 0)
    val systemChannel = TaggedWrapper(dartExecutor, 15)
    val keyboardChannel = TaggedWrapper(dartExecutor as messaging.Messenger)
    val processTextChannel = AppInfoHandler(dartExecutor, this.context.packageManager)
    val processTextPlugin = Q9.a_2(processTextChannel)
    val sensitiveContentChannel = E9.g_2(dartExecutor as messaging.Messenger)
    val localizationPlugin = O9.a_2(this.context)

    init {
        // LocalizationChannel: Localization.getStringResource {key, locale} answers the string or null.
        MethodChannel(dartExecutor, "flutter/localization", N9.l_2.a).setMethodCallHandler(CallHandler { call, result ->
            if (call.store == "Localization.getStringResource") {
                result.success(TaggedWrapper(0, localizationPlugin).getStringForLocale(call.lookup("key") as String, call.lookup("locale") as String?))
            } else {
                result.notImplemented()
            }
        })
    }

    fun add(plugin: J9.b_2) {
        if (plugins.containsKey(plugin.javaClass)) return
        plugins[plugin.javaClass] = plugin
        plugin.onAttachedToEngine(pluginBinding)
        val binding = activityBinding
        if (binding != null && plugin is K9.a_2) plugin.onAttachedToActivity(binding)
    }

    fun attachToActivity(activity: FragmentActivity, lifecycle: Lifecycle) {
        val binding = LocationHandler(activity, lifecycle)
        activityBinding = binding
        processTextPlugin.activity = activity
        sensitiveContentChannel.b = D6.i(activity.window.decorView)
        for (plugin in plugins.values) if (plugin is K9.a_2) plugin.onAttachedToActivity(binding)
    }

    fun detachFromActivity() {
        for (plugin in plugins.values) if (plugin is K9.a_2) plugin.onDetachedFromActivity()
        activityBinding = null
        processTextPlugin.activity = null
        sensitiveContentChannel.b = null
    }

    // Activity results go to the ProcessText plugin and to the listeners plugins added to the binding.
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        var handled = processTextPlugin.onActivityResult(requestCode, resultCode, data)
        val listeners = activityBinding?.fourth as HashSet<*>? ?: return handled
        for (listener in listeners.toList()) handled = (listener as BindingListener).onActivityResult(requestCode, resultCode, data) || handled
        return handled
    }

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray): Boolean {
        val listeners = activityBinding?.third as HashSet<*>? ?: return false
        var handled = false
        for (listener in listeners.toList()) handled = (listener as PermissionsListener).onRequestPermissionsResult(requestCode, permissions, grantResults) || handled
        return handled
    }

    fun destroy() {
        for (plugin in plugins.values) plugin.onDetachedFromEngine(pluginBinding)
        plugins.clear()
    }
}

// Stands in for Flutter's FlutterEngine (the embedding is not served): the messenger, the system channels built from the tree's classes, the plugin registry and the activity binding.
package io.flutter.embedding.engine

import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.plugin.common.JSONMethodCodec
import io.flutter.plugin.text.ProcessTextPlugin
import io.flutter.plugin.localization.LocalizationPlugin
import io.flutter.plugin.view.SensitiveContentPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding
import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import app.handlers.AppInfoHandler
import app.misc.TaggedWrapper
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.PluginRegistry
import geo.plugin.LocationHandler

class FlutterEngine(context: Context) {
    val context: Context = context.applicationContext ?: context
    val dartExecutor = DartExecutor()
    val dart = DartSide(dartExecutor)
    private val plugins = LinkedHashMap<Class<*>, FlutterPlugin>()
    private val pluginBinding = FlutterPluginBinding(this.context, dartExecutor)
    var activityBinding: LocationHandler? = null
        private set

    // The engine's system channels.
    val navigationChannel = TaggedWrapper(dartExecutor, 0)
    val systemChannel = TaggedWrapper(dartExecutor, 15)
    val keyboardChannel = TaggedWrapper(dartExecutor as BinaryMessenger)
    val processTextChannel = AppInfoHandler(dartExecutor, this.context.packageManager)
    val processTextPlugin = ProcessTextPlugin(processTextChannel)
    val sensitiveContentChannel = E9.g_2(dartExecutor as BinaryMessenger)
    val localizationPlugin = LocalizationPlugin(this.context)

    init {
        // LocalizationChannel: Localization.getStringResource {key, locale} answers the string or null.
        MethodChannel(dartExecutor, "flutter/localization", JSONMethodCodec.INSTANCE).setMethodCallHandler(MethodChannel.MethodCallHandler { call, result ->
            if (call.store == "Localization.getStringResource") {
                result.success(TaggedWrapper(0, localizationPlugin).getStringForLocale(call.lookup("key") as String, call.lookup("locale") as String?))
            } else {
                result.notImplemented()
            }
        })
    }

    fun add(plugin: FlutterPlugin) {
        if (plugins.containsKey(plugin.javaClass)) return
        plugins[plugin.javaClass] = plugin
        plugin.onAttachedToEngine(pluginBinding)
        val binding = activityBinding
        if (binding != null && plugin is ActivityAware) plugin.onAttachedToActivity(binding)
    }

    fun attachToActivity(activity: FragmentActivity, lifecycle: Lifecycle) {
        // A second attach replaces the binding without detaching plugins from the previous
        // activity; Flutter's engine detaches the old one first.
        val binding = LocationHandler(activity, lifecycle)
        activityBinding = binding
        processTextPlugin.activity = activity
        sensitiveContentChannel.b = SensitiveContentPlugin(activity.window.decorView)
        for (plugin in plugins.values) if (plugin is ActivityAware) plugin.onAttachedToActivity(binding)
    }

    fun detachFromActivity() {
        for (plugin in plugins.values) if (plugin is ActivityAware) plugin.onDetachedFromActivity()
        activityBinding = null
        processTextPlugin.activity = null
        sensitiveContentChannel.b = null
    }

    // Activity results go to the ProcessText plugin and to the listeners plugins added to the binding.
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        // The ProcessText plugin is asked even when no activity is attached; Flutter's registry
        // then answers false without asking anything.
        var handled = processTextPlugin.onActivityResult(requestCode, resultCode, data)
        val listeners = activityBinding?.fourth as HashSet<*>? ?: return handled
        for (listener in listeners.toList()) handled = (listener as PluginRegistry.ActivityResultListener).onActivityResult(requestCode, resultCode, data) || handled
        return handled
    }

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray): Boolean {
        val listeners = activityBinding?.third as HashSet<*>? ?: return false
        var handled = false
        for (listener in listeners.toList()) handled = (listener as PluginRegistry.RequestPermissionsResultListener).onRequestPermissionsResult(requestCode, permissions, grantResults) || handled
        return handled
    }

    fun destroy() {
        // Plugins get no onDetachedFromActivity here, and the activity binding stays set;
        // Flutter's engine detaches ActivityAware plugins from the activity before detaching them
        // from the engine.
        for (plugin in plugins.values) plugin.onDetachedFromEngine(pluginBinding)
        plugins.clear()
    }
}

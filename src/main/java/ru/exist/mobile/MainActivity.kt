package ru.exist.mobile

import geo.plugin.GeolocatorPlugin
import io.flutter.embedding.android.FlutterFragmentActivity
import io.flutter.embedding.engine.FlutterEngine
import push.instanceid.InstanceIdPlugin

// The app's start: the Flutter activity whose engine gets every plugin the app brings, one line each.
class MainActivity : FlutterFragmentActivity() {
    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        flutterEngine.add(GeolocatorPlugin())
        flutterEngine.add(InstanceIdPlugin())
    }
}

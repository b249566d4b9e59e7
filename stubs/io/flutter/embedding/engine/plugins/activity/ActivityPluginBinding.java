// Stands in for Flutter's ActivityPluginBinding; the engine's binding is geo.plugin.LocationHandler kind 1.
package io.flutter.embedding.engine.plugins.activity;

public interface ActivityPluginBinding {
}

// Stands in for Flutter's ActivityPluginBinding (binding.ActivityBinding in this tree); the engine's binding is geo.plugin.LocationHandler kind 1.
package K9;

public interface b_2 {
}

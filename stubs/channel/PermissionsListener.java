// Stands in for Flutter's PluginRegistry.RequestPermissionsResultListener.
package channel;

public interface PermissionsListener {
    boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}

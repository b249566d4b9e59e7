// Stands in for Flutter's PluginRegistry listener interfaces.
package io.flutter.plugin.common;

import android.content.Intent;

/**
 * Flutter's interface declares more listener types.
 */
public interface PluginRegistry {
    interface ActivityResultListener {
        boolean onActivityResult(int requestCode, int resultCode, Intent data);
    }

    interface RequestPermissionsResultListener {
        boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }
}

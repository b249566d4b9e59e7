// Stands in for Flutter's PluginRegistry.ActivityResultListener.
package channel;

import android.content.Intent;

public interface BindingListener {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);
}

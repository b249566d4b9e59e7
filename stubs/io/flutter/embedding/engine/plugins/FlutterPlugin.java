// Stands in for Flutter's FlutterPlugin interface and its FlutterPluginBinding.
package io.flutter.embedding.engine.plugins;

import android.content.Context;
import messaging.Messenger;

public interface FlutterPlugin {
    void onAttachedToEngine(FlutterPluginBinding binding);

    void onDetachedFromEngine(FlutterPluginBinding binding);

    final class FlutterPluginBinding {
        private final Context applicationContext;
        private final Messenger binaryMessenger;

        public FlutterPluginBinding(Context applicationContext, Messenger binaryMessenger) {
            this.applicationContext = applicationContext;
            this.binaryMessenger = binaryMessenger;
        }

        public Context getApplicationContext() {
            return applicationContext;
        }

        public Messenger getBinaryMessenger() {
            return binaryMessenger;
        }
    }
}

// Stands in for Flutter's SensitiveContentPlugin: the content sensitivity of the Flutter view (0 auto, 1 sensitive, 2 not sensitive).
package io.flutter.plugin.view;

import android.os.Build;
import android.view.View;

public final class SensitiveContentPlugin {
    private final View view;

    public SensitiveContentPlugin(View view) {
        this.view = view;
    }

    public int getContentSensitivity() {
        if (Build.VERSION.SDK_INT < 35) {
            throw new IllegalStateException("getContentSensitivity needs API 35");
        }
        return view.getContentSensitivity();
    }

    public void setContentSensitivity(int sensitivity) {
        if (Build.VERSION.SDK_INT < 35) {
            throw new IllegalStateException("setContentSensitivity needs API 35");
        }
        view.setContentSensitivity(sensitivity);
    }
}

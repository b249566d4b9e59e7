// Stands in for Flutter's SensitiveContentPlugin (obfuscated D6.i): the content sensitivity of the Flutter view (0 auto, 1 sensitive, 2 not sensitive).
package D6;

import android.os.Build;
import android.view.View;

public final class i {
    private final View view;

    public i(View view) {
        this.view = view;
    }

    // getContentSensitivity
    public int i() {
        if (Build.VERSION.SDK_INT < 35) {
            throw new IllegalStateException("getContentSensitivity needs API 35");
        }
        return view.getContentSensitivity();
    }

    // setContentSensitivity
    public void y(int sensitivity) {
        if (Build.VERSION.SDK_INT < 35) {
            throw new IllegalStateException("setContentSensitivity needs API 35");
        }
        view.setContentSensitivity(sensitivity);
    }
}

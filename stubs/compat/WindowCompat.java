// Stand-in for AndroidX core's WindowCompat per-API helpers (setDecorFitsSystemWindows).
package compat;

import android.view.View;
import android.view.Window;

public final class WindowCompat {
    private WindowCompat() {
    }

    public static void applyApi35(Window window, boolean fits) {
        window.setDecorFitsSystemWindows(fits);
    }

    public static void applyApi30(Window window, boolean fits) {
        View decorView = window.getDecorView();
        int visibility = decorView.getSystemUiVisibility();
        int stable = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        decorView.setSystemUiVisibility(fits ? visibility & ~stable : visibility | stable);
        window.setDecorFitsSystemWindows(fits);
    }
}

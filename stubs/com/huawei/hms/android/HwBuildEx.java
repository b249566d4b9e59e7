// Stands in for HMS's EMUI build info; 0 means not an EMUI device.
package com.huawei.hms.android;

public final class HwBuildEx {
    public static final class VERSION {
        public static final int EMUI_SDK_INT = 0;
    }
}

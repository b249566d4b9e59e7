// Stands in for an obfuscated merged class (E9.g_2): Flutter's SensitiveContentChannel (`b` is its method handler) and AndroidX ContentInfoCompat's API-31 implementation (`a` is the ContentInfo).
package E9;

import android.view.ContentInfo;
import app.misc.TaggedWrapper;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.StandardMethodCodec;

public final class g_2 {
    public Object a;
    public Object b;

    public g_2(ContentInfo info) {
        this.a = info;
    }

    // The "flutter/sensitivecontent" channel; its calls go to TaggedWrapper's SensitiveContent role, which reads `b`.
    public g_2(BinaryMessenger messenger) {
        new MethodChannel(messenger, "flutter/sensitivecontent", StandardMethodCodec.INSTANCE, null).setMethodCallHandler(new TaggedWrapper(0, this));
    }
}

// Stands in for Flutter's FlutterPlugin.FlutterPluginBinding: `a` is the application context, `b` the binary messenger.
package J9;

import android.content.Context;
import messaging.Messenger;

public final class a_2 {
    public final Context a;
    public final Messenger b;

    public a_2(Context a, Messenger b) {
        this.a = a;
        this.b = b;
    }
}

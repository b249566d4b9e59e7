package com.huawei.hms.flutter.push.hms;

import android.os.Handler;
import android.os.Looper;

import app.huawei.push.MessageServiceHolder;
import app.push.PushUtils;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;
import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;
import com.huawei.hms.support.log.HMSLog;

import java.util.HashMap;

/**
 * The push plugin's message service. HMS Core starts it to deliver a message; it hands the message to
 * Dart, as the map PushUtils.toMap builds, on the push plugin's channel of the engine registered at the
 * start.
 */
public class FlutterHmsMessageService extends HmsMessageService {
    public static final String CHANNEL = "com.huawei.flutter.push/method";

    // The service registered at the start, bound to the engine's messenger.
    private static volatile MessageServiceHolder registered;

    private final MethodChannel channel;

    public FlutterHmsMessageService() {
        this(null);
    }

    public FlutterHmsMessageService(BinaryMessenger messenger) {
        this.channel = messenger == null ? null : new MethodChannel(messenger, CHANNEL);
    }

    public static void register(BinaryMessenger messenger) {
        registered = new MessageServiceHolder(new FlutterHmsMessageService(messenger));
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        MessageServiceHolder holder = registered;
        if (holder == null) {
            HMSLog.w("FlutterHmsMessageService", "no engine registered; message dropped");
            return;
        }
        HashMap map = PushUtils.toMap(message);
        // Channels are used on the main thread.
        new Handler(Looper.getMainLooper()).post(() -> holder.service.channel.invokeMethod("onMessageReceived", map));
    }
}

// Stands in for Flutter's KeyEventChannel: key-event maps to Dart on "flutter/keyevent" with the JSON message codec.
package keychannel;

import io.flutter.plugin.common.JSONMessageCodec;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;

public final class KeyEventSender {
    public final BasicMessageChannel<Object> channel;

    public KeyEventSender(BinaryMessenger messenger) {
        this.channel = new BasicMessageChannel<>(messenger, "flutter/keyevent", JSONMessageCodec.INSTANCE);
    }
}

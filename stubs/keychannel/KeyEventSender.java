// Stands in for Flutter's KeyEventChannel: key-event maps to Dart on "flutter/keyevent" with the JSON message codec.
package keychannel;

import io.flutter.plugin.common.JSONMessageCodec;
import messaging.CryptoObjectHolder;
import messaging.Messenger;

public final class KeyEventSender {
    public final CryptoObjectHolder<Object> channel;

    public KeyEventSender(Messenger messenger) {
        this.channel = new CryptoObjectHolder<>(messenger, "flutter/keyevent", JSONMessageCodec.INSTANCE);
    }
}

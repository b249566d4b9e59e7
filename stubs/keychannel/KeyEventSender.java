// Stands in for Flutter's KeyEventChannel: key-event maps to Dart on "flutter/keyevent" with the JSON message codec.
package keychannel;

import messaging.CryptoObjectHolder;
import messaging.Messenger;

public final class KeyEventSender {
    public final CryptoObjectHolder<Object> channel;

    public KeyEventSender(Messenger messenger) {
        this.channel = new CryptoObjectHolder<>(messenger, "flutter/keyevent", N9.k_2.a);
    }
}

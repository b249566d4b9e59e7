// Stands in for Flutter's BasicMessageChannel (H4.x_2 in this tree): typed messages through a MessageCodec.
package messaging;

import channel.Reply;
import channels.MessageEncoder;
import replies.MessageHandlerBinding;

public class CryptoObjectHolder<T> {
    public final Messenger messenger;
    public final String name;
    public final MessageEncoder<T> codec;

    public CryptoObjectHolder(Messenger messenger, String name, MessageEncoder<T> codec) {
        this(messenger, name, codec, null);
    }

    public CryptoObjectHolder(Messenger messenger, String name, MessageEncoder<T> codec, Object taskQueue) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    public void send(T message, Reply<T> callback) {
        messenger.send(name, codec.encodeMessage(message), callback == null ? null : reply -> callback.reply(codec.decodeMessage(reply)));
    }

    public void setMessageHandler(Handler<T> handler) {
        messenger.setMessageHandler(name, handler == null ? null : new MessageHandlerBinding<>(this, handler));
    }

    // BasicMessageChannel.MessageHandler.
    public interface Handler<T> {
        void onMessage(T message, Reply<T> reply);
    }
}

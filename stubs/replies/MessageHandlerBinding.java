// Stands in for Flutter's BasicMessageChannel.IncomingMessageHandler: decodes a message for the handler and encodes its reply.
package replies;

import binary.ByteReply;
import java.nio.ByteBuffer;
import messaging.CryptoObjectHolder;
import messaging.Messenger;

public final class MessageHandlerBinding<T> implements Messenger.Handler {
    public final CryptoObjectHolder<T> channel;
    public final CryptoObjectHolder.Handler<T> handler;

    public MessageHandlerBinding(CryptoObjectHolder<T> channel, CryptoObjectHolder.Handler<T> handler) {
        this.channel = channel;
        this.handler = handler;
    }

    @Override
    public void onMessage(ByteBuffer message, ByteReply reply) {
        try {
            handler.onMessage(channel.codec.decodeMessage(message), new app.core2.CompositeHandler(reply, this));
        } catch (RuntimeException e) {
            reply.reply(null);
        }
    }
}

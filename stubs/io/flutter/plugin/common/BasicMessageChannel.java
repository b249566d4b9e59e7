// Stands in for Flutter's BasicMessageChannel: typed messages through a MessageCodec.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

public class BasicMessageChannel<T> {
    public final BinaryMessenger messenger;
    public final String name;
    public final MessageCodec<T> codec;

    public BasicMessageChannel(BinaryMessenger messenger, String name, MessageCodec<T> codec) {
        this(messenger, name, codec, null);
    }

    /**
     * The task queue is ignored, so handlers run wherever the messenger dispatches; Flutter runs
     * them on that queue.
     */
    public BasicMessageChannel(BinaryMessenger messenger, String name, MessageCodec<T> codec, Object taskQueue) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    public void send(T message, Reply<T> callback) {
        messenger.send(name, codec.encodeMessage(message), callback == null ? null : reply -> callback.reply(codec.decodeMessage(reply)));
    }

    public void setMessageHandler(MessageHandler<T> handler) {
        messenger.setMessageHandler(name, handler == null ? null : new IncomingMessageHandler<>(this, handler));
    }

    public interface MessageHandler<T> {
        void onMessage(T message, Reply<T> reply);
    }

    public interface Reply<T> {
        void reply(T reply);
    }

    // Decodes a message for the handler and encodes its reply.
    public static final class IncomingMessageHandler<T> implements BinaryMessenger.BinaryMessageHandler {
        public final BasicMessageChannel<T> channel;
        public final MessageHandler<T> handler;

        public IncomingMessageHandler(BasicMessageChannel<T> channel, MessageHandler<T> handler) {
            this.channel = channel;
            this.handler = handler;
        }

        @Override
        public void onMessage(ByteBuffer message, BinaryMessenger.BinaryReply reply) {
            try {
                handler.onMessage(channel.codec.decodeMessage(message), new app.core2.CompositeHandler(reply, this));
            } catch (RuntimeException e) {
                reply.reply(null);
            }
        }
    }
}

// Stands in for Flutter's DartExecutor: the engine's binary messenger between platform handlers and the Dart side.
package io.flutter.embedding.engine.dart;

import android.util.Log;
import io.flutter.plugin.common.BinaryMessenger;
import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DartExecutor implements BinaryMessenger {
    private final Map<String, BinaryMessageHandler> handlers = new ConcurrentHashMap<>();
    // What the platform sent towards Dart ({channel, message}), so the Dart side can read it back.
    public final java.util.List<Object[]> toDart = java.util.Collections.synchronizedList(new java.util.ArrayList<>());

    // Platform to Dart: the Dart stand-in runs no Dart code, so it answers as a channel with no handler.
    @Override
    public void send(String channel, ByteBuffer message, BinaryMessenger.BinaryReply callback) {
        toDart.add(new Object[] {channel, message});
        if (callback != null) {
            callback.reply(null);
        }
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    public BinaryMessageHandler handlerFor(String channel) {
        return handlers.get(channel);
    }

    // Dart to platform: hands the message to the channel's handler; no handler answers null.
    public void dispatch(String channel, ByteBuffer message, BinaryMessenger.BinaryReply reply) {
        BinaryMessageHandler handler = handlers.get(channel);
        if (handler == null) {
            reply.reply(null);
            return;
        }
        try {
            if (message != null) {
                message.rewind();
            }
            handler.onMessage(message, reply);
        } catch (RuntimeException e) {
            Log.e("DartMessenger", "Uncaught exception in binary message listener", e);
            reply.reply(null);
        }
    }
}

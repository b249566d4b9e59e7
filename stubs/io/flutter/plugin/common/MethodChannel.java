// Stands in for Flutter's MethodChannel.
package io.flutter.plugin.common;

import app.handlers.AppInfoHandler;
import java.nio.ByteBuffer;

public class MethodChannel {
    // The result a method call answers with once.
    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }

    // The call is the tree's AppInfoHandler (its MethodCall role).
    public interface MethodCallHandler {
        void onMethodCall(AppInfoHandler call, Result result);
    }

    public final BinaryMessenger messenger;
    public final String name;
    public final MethodCodec codec;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this(messenger, name, StandardMethodCodec.INSTANCE, null);
    }

    public MethodChannel(BinaryMessenger messenger, String name, MethodCodec codec) {
        this(messenger, name, codec, null);
    }

    /**
     * The task queue is ignored here; Flutter runs the handler on that queue.
     */
    public MethodChannel(BinaryMessenger messenger, String name, MethodCodec codec, Object taskQueue) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        messenger.setMessageHandler(name, handler == null ? null : new Incoming(codec, handler));
    }

    public void invokeMethod(String method, Object arguments) {
        invokeMethod(method, arguments, null);
    }

    // A call towards Dart; a null reply means Dart has no handler (notImplemented).
    public void invokeMethod(String method, Object arguments, Result callback) {
        messenger.send(name, codec.encodeMethodCall(new AppInfoHandler(-1, method, arguments)), callback == null ? null : reply -> {
            if (reply == null) {
                callback.notImplemented();
                return;
            }
            // Runtime exceptions other than FlutterException propagate here; Flutter catches and
            // logs them.
            try {
                callback.success(codec.decodeEnvelope(reply));
            } catch (FlutterException e) {
                callback.error(e.code, e.getMessage(), e.details);
            }
        });
    }

    // The binary handler the messenger holds for a method channel: decodes each call and answers once.
    public static final class Incoming implements BinaryMessenger.BinaryMessageHandler {
        public final MethodCodec codec;
        public final MethodCallHandler handler;

        Incoming(MethodCodec codec, MethodCallHandler handler) {
            this.codec = codec;
            this.handler = handler;
        }

        @Override
        public void onMessage(ByteBuffer message, BinaryMessenger.BinaryReply reply) {
            AppInfoHandler call = codec.decodeMethodCall(message);
            try {
                handler.onMethodCall(call, new Result() {
                    @Override
                    public void success(Object result) {
                        reply.reply(codec.encodeSuccessEnvelope(result));
                    }

                    @Override
                    public void error(String errorCode, String errorMessage, Object errorDetails) {
                        reply.reply(codec.encodeErrorEnvelope(errorCode, errorMessage, errorDetails));
                    }

                    @Override
                    public void notImplemented() {
                        reply.reply(null);
                    }
                });
            } catch (RuntimeException e) {
                // Flutter logs the exception and puts its stack trace in the envelope; here only
                // its message goes back.
                reply.reply(codec.encodeErrorEnvelope("error", e.getMessage(), null));
            }
        }
    }
}

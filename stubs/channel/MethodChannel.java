// Stands in for Flutter's MethodChannel.
package channel;

import app.handlers.AppInfoHandler;
import binary.ByteReply;
import codec.MethodCodec;
import codec.StandardCodec;
import java.nio.ByteBuffer;
import messaging.Messenger;
import method.MethodResult;

public class MethodChannel {
    public final Messenger messenger;
    public final String name;
    public final MethodCodec codec;

    public MethodChannel(Messenger messenger, String name) {
        this(messenger, name, StandardCodec.INSTANCE, null);
    }

    public MethodChannel(Messenger messenger, String name, MethodCodec codec) {
        this(messenger, name, codec, null);
    }

    public MethodChannel(Messenger messenger, String name, MethodCodec codec, Object taskQueue) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    public void setMethodCallHandler(CallHandler handler) {
        messenger.setMessageHandler(name, handler == null ? null : new Incoming(codec, handler));
    }

    public void invokeMethod(String method, Object arguments) {
        invokeMethod(method, arguments, null);
    }

    // A call towards Dart; a null reply means Dart has no handler (notImplemented).
    public void invokeMethod(String method, Object arguments, MethodResult callback) {
        messenger.send(name, codec.encodeMethodCall(new AppInfoHandler(-1, method, arguments)), callback == null ? null : reply -> {
            if (reply == null) {
                callback.notImplemented();
                return;
            }
            try {
                callback.success(codec.decodeEnvelope(reply));
            } catch (MethodCodec.CallError e) {
                callback.error(e.code, e.getMessage(), e.details);
            }
        });
    }

    // The binary handler the messenger holds for a method channel: decodes each call and answers once.
    public static final class Incoming implements Messenger.Handler {
        public final MethodCodec codec;
        public final CallHandler handler;

        Incoming(MethodCodec codec, CallHandler handler) {
            this.codec = codec;
            this.handler = handler;
        }

        @Override
        public void onMessage(ByteBuffer message, ByteReply reply) {
            AppInfoHandler call = codec.decodeMethodCall(message);
            try {
                handler.onMethodCall(call, new MethodResult() {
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
                reply.reply(codec.encodeErrorEnvelope("error", e.getMessage(), null));
            }
        }
    }
}

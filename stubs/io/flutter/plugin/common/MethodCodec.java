// Stands in for Flutter's MethodCodec interface and its FlutterException.
package io.flutter.plugin.common;

import app.handlers.AppInfoHandler;
import java.nio.ByteBuffer;

public interface MethodCodec {
    ByteBuffer encodeMethodCall(AppInfoHandler call);

    AppInfoHandler decodeMethodCall(ByteBuffer call);

    ByteBuffer encodeSuccessEnvelope(Object result);

    ByteBuffer encodeErrorEnvelope(String code, String message, Object details);

    // Returns the result of a success envelope; an error envelope throws CallError.
    Object decodeEnvelope(ByteBuffer envelope);

    final class CallError extends RuntimeException {
        public final String code;
        public final Object details;

        public CallError(String code, String message, Object details) {
            super(message);
            this.code = code;
            this.details = details;
        }
    }
}

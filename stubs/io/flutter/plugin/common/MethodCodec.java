// Stands in for Flutter's MethodCodec interface.
package io.flutter.plugin.common;

import app.handlers.AppInfoHandler;
import java.nio.ByteBuffer;

public interface MethodCodec {
    ByteBuffer encodeMethodCall(AppInfoHandler call);

    AppInfoHandler decodeMethodCall(ByteBuffer call);

    ByteBuffer encodeSuccessEnvelope(Object result);

    ByteBuffer encodeErrorEnvelope(String code, String message, Object details);

    // Returns the result of a success envelope; an error envelope throws FlutterException.
    Object decodeEnvelope(ByteBuffer envelope);
}

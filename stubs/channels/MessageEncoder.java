// Stands in for Flutter's MessageCodec interface.
package channels;

import java.nio.ByteBuffer;

public interface MessageEncoder<T> {
    ByteBuffer encodeMessage(T message);

    T decodeMessage(ByteBuffer message);
}

// Stands in for Flutter's BinaryMessenger.BinaryReply.
package binary;

import java.nio.ByteBuffer;

public interface ByteReply {
    void reply(ByteBuffer reply);
}

// Stands in for Flutter's BinaryMessenger (DartExecutor is the engine's implementation).
package messaging;

import binary.ByteReply;
import java.nio.ByteBuffer;

public interface Messenger {
    void send(String channel, ByteBuffer message, ByteReply callback);

    void setMessageHandler(String channel, Handler handler);

    // BinaryMessenger.BinaryMessageHandler.
    interface Handler {
        void onMessage(ByteBuffer message, ByteReply reply);
    }
}

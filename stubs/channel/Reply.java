// Stands in for Flutter's BasicMessageChannel.Reply.
package channel;

public interface Reply<T> {
    void reply(T reply);
}

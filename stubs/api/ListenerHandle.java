// Stands in for Play services' ListenerHolder and its ListenerKey (play-services-base, an AAR).
package api;


public class ListenerHandle {
    public Object listener;
    public Key key;

    public ListenerHandle(Object listener, String type) {
        this.listener = listener;
        this.key = new Key(listener, type);
    }

    /** Identifies a listener: the same listener object under the same type is the same key. */
    public static final class Key {
        private final Object listener;
        private final String type;

        public Key(Object listener, String type) {
            this.listener = listener;
            this.type = type;
        }

        public String toIdString() {
            return type + "@" + System.identityHashCode(listener);
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof Key && ((Key) other).listener == listener && ((Key) other).type.equals(type);
        }

        @Override
        public int hashCode() {
            return System.identityHashCode(listener) * 31 + type.hashCode();
        }
    }
}

// Stands in for Fresco's CloseableReference (obfuscated P1.b_2; refs.SharedReference in this tree, and streams.StreamReader, a typealias of it): a counted reference whose last close releases the value.
package P1;

import java.io.Closeable;
import java.io.IOException;
import refs.ResourceReleaser;

public final class b_2 implements Closeable, Cloneable {
    // The releaser that closes Closeable values (e in the obfuscated callers).
    public static final ResourceReleaser DEFAULT = value -> {
        try {
            if (value instanceof Closeable) {
                ((Closeable) value).close();
            }
        } catch (IOException ignored) {
        }
    };
    public static final ResourceReleaser e = DEFAULT;

    private static final class Shared {
        Object value;
        int count = 1;
        final ResourceReleaser releaser;

        Shared(Object value, ResourceReleaser releaser) {
            this.value = value;
            this.releaser = releaser;
        }
    }

    private final Shared shared;
    private boolean closed;

    private b_2(Shared shared) {
        this.shared = shared;
    }

    // A null value gives null.
    public static b_2 of(Object value, ResourceReleaser releaser) {
        return value == null ? null : new b_2(new Shared(value, releaser));
    }

    // of, under its obfuscated name.
    public static b_2 l(Object value, ResourceReleaser releaser) {
        return of(value, releaser);
    }

    public static b_2 of(Object value) {
        return of(value, DEFAULT);
    }

    // cloneOrNull: a new reference to the same value while this one is open.
    public static b_2 c(b_2 ref) {
        return ref == null ? null : ref.cloneOrNull();
    }

    public synchronized b_2 cloneOrNull() {
        if (closed) {
            return null;
        }
        synchronized (shared) {
            shared.count++;
        }
        return new b_2(shared);
    }

    // get(): the value; valid only while open.
    public synchronized Object f() {
        if (closed) {
            throw new IllegalStateException("reference is closed");
        }
        return shared.value;
    }

    public synchronized boolean isValid() {
        return !closed;
    }

    public static boolean isValid(b_2 ref) {
        return ref != null && ref.isValid();
    }

    @Override
    public void close() {
        synchronized (this) {
            if (closed) {
                return;
            }
            closed = true;
        }
        Object released = null;
        synchronized (shared) {
            if (--shared.count == 0) {
                released = shared.value;
                shared.value = null;
            }
        }
        if (released != null) {
            shared.releaser.release(released);
        }
    }

    // closeSafely
    public static void e(b_2 ref) {
        if (ref != null) {
            ref.close();
        }
    }

    public static void closeSafely(b_2 ref) {
        e(ref);
    }
}

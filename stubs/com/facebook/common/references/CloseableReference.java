// Stands in for Fresco's CloseableReference: a counted reference whose last close releases the value.
package com.facebook.common.references;

import java.io.Closeable;
import java.io.IOException;

/**
 * Unlike Fresco, which reports references left open through a leak handler, this stub tracks no
 * leaks; an unclosed reference just never releases its value.
 */
public final class CloseableReference implements Closeable, Cloneable {
    // The releaser that closes Closeable values.
    public static final ResourceReleaser DEFAULT = value -> {
        try {
            if (value instanceof Closeable) {
                ((Closeable) value).close();
            }
        } catch (IOException ignored) {
        }
    };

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

    private CloseableReference(Shared shared) {
        this.shared = shared;
    }

    // A null value gives null.
    public static CloseableReference of(Object value, ResourceReleaser releaser) {
        return value == null ? null : new CloseableReference(new Shared(value, releaser));
    }

    /**
     * Fresco accepts only Closeable values here; this takes any, and DEFAULT leaves a
     * non-Closeable one untouched.
     */
    public static CloseableReference of(Object value) {
        return of(value, DEFAULT);
    }

    // A new reference to the same value while this one is open.
    public static CloseableReference cloneOrNull(CloseableReference ref) {
        return ref == null ? null : ref.cloneOrNull();
    }

    public synchronized CloseableReference cloneOrNull() {
        if (closed) {
            return null;
        }
        synchronized (shared) {
            shared.count++;
        }
        return new CloseableReference(shared);
    }

    // The value; valid only while open.
    public synchronized Object get() {
        if (closed) {
            throw new IllegalStateException("reference is closed");
        }
        return shared.value;
    }

    public synchronized boolean isValid() {
        return !closed;
    }

    public static boolean isValid(CloseableReference ref) {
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

    public static void closeSafely(CloseableReference ref) {
        if (ref != null) {
            ref.close();
        }
    }
}

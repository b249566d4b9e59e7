// Stands in for Guava's SettableFuture, over CompletableFuture.
package future;

import java.util.concurrent.CompletableFuture;

/**
 * Guava's setFuture has no counterpart here.
 */
public final class SettableResult extends CompletableFuture<Object> {
    public boolean set(Object value) {
        return complete(value);
    }

    public boolean setException(Throwable throwable) {
        return completeExceptionally(throwable);
    }
}

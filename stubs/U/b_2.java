// Stands in for AndroidX CallbackToFutureAdapter.Completer (an AAR; obfuscated U.b_2).
package U;

import java.util.concurrent.CompletableFuture;

public final class b_2 {
    public final CompletableFuture<Object> future = new CompletableFuture<>();

    public boolean set(Object value) {
        return future.complete(value);
    }

    public boolean setException(Throwable t) {
        return future.completeExceptionally(t);
    }
}

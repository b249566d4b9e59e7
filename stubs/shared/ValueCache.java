// Stands in for Fresco's MemoryCache: get (lookup) and cache (handleRequest) by cache key.
package shared;

import F1.d_2;
import com.facebook.common.references.CloseableReference;

public interface ValueCache {
    CloseableReference lookup(d_2 key);

    CloseableReference handleRequest(d_2 key, CloseableReference value);
}

// Stands in for Fresco's MemoryCache: get (lookup) and cache (handleRequest) by cache key.
package shared;

import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.common.references.CloseableReference;

public interface ValueCache {
    CloseableReference lookup(SimpleCacheKey key);

    CloseableReference handleRequest(SimpleCacheKey key, CloseableReference value);
}

// Stands in for Fresco's MemoryCacheTracker: told of each miss, hit and store.
package shared;

import com.facebook.cache.common.SimpleCacheKey;

public interface RequestListener {
    void onMiss(SimpleCacheKey key);

    void onHit(SimpleCacheKey key);

    void onStored(SimpleCacheKey key);
}

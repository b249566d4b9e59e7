// Stands in for Fresco's CountingMemoryCache.Entry (key, value reference, client count, orphan flag).
package cache;

import com.facebook.common.references.CloseableReference;

public class CacheEntry {
    public final Object key;
    public final CloseableReference valueRef;
    public int clientCount;
    public boolean isOrphan;

    public CacheEntry(Object key, CloseableReference valueRef) {
        this.key = key;
        this.valueRef = valueRef;
    }
}

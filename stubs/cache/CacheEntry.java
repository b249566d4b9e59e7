// Stands in for Fresco's CountingMemoryCache.Entry (key, value reference, client count, orphan flag).
package cache;

import P1.b_2;

public class CacheEntry {
    public final Object key;
    public final b_2 valueRef;
    public int clientCount;
    public boolean isOrphan;

    public CacheEntry(Object key, b_2 valueRef) {
        this.key = key;
        this.valueRef = valueRef;
    }
}

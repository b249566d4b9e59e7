// Stands in for Fresco's CountingMemoryCache.Entry (key, value reference, client count, orphan flag); kotlinx's cache slot reads `serializer`.
package cache;

import P1.b_2;

public class CacheEntry {
    public final Object key;
    public final b_2 valueRef;
    public int clientCount;
    public boolean isOrphan;
    public Object serializer;

    public CacheEntry(Object key, b_2 valueRef) {
        this.key = key;
        this.valueRef = valueRef;
    }

    public CacheEntry(Object serializer) {
        this(null, null);
        this.serializer = serializer;
    }
}

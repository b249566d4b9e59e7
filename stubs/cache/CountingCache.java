// Stands in for Fresco's CountingMemoryCache: entries shared with clients, and an exclusive set of unused entries evicted oldest first.
package cache;

import com.facebook.common.references.CloseableReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CountingCache {
    public final Map<Object, CacheEntry> exclusiveEntries = new LinkedHashMap<>();
    public final Map<Object, CacheEntry> cachedEntries = new LinkedHashMap<>();
    public int maxExclusiveEntries;

    public CountingCache(int maxExclusiveEntries) {
        this.maxExclusiveEntries = maxExclusiveEntries;
    }

    // The reference to close once an orphaned entry has no clients left.
    public synchronized CloseableReference detachReference(CacheEntry entry) {
        return entry.isOrphan && entry.clientCount == 0 ? entry.valueRef : null;
    }

    public void updateParams() {
    }

    public void evictEntries() {
        List<CacheEntry> evicted = new ArrayList<>();
        synchronized (this) {
            Iterator<CacheEntry> it = exclusiveEntries.values().iterator();
            while (exclusiveEntries.size() > maxExclusiveEntries && it.hasNext()) {
                CacheEntry entry = it.next();
                it.remove();
                cachedEntries.remove(entry.key);
                entry.isOrphan = true;
                evicted.add(entry);
            }
        }
        for (CacheEntry entry : evicted) {
            CloseableReference.closeSafely(detachReference(entry));
        }
    }
}

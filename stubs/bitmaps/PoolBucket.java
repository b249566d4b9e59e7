// Stands in for Fresco's BucketMap.LinkedEntry: the pooled values of one size, linked in LRU order.
package bitmaps;

import java.util.LinkedList;

public final class PoolBucket {
    public final int key;
    public final LinkedList<Object> entries = new LinkedList<>();
    public PoolBucket prev;
    public PoolBucket next;

    public PoolBucket(int key) {
        this.key = key;
    }
}

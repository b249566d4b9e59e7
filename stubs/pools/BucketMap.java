// Stands in for Fresco's BucketMap: buckets of pooled values by size, most recently used at the head.
package pools;

import android.util.SparseArray;
import bitmaps.PoolBucket;

public final class BucketMap {
    public final SparseArray<PoolBucket> map;
    public PoolBucket head;
    public PoolBucket tail;

    public BucketMap(int capacity) {
        this.map = new SparseArray<>(capacity);
    }

    // Puts a value back into the bucket of its size; that bucket becomes the most recently used.
    public synchronized void release(int key, Object value) {
        PoolBucket bucket = map.get(key);
        if (bucket == null) {
            bucket = new PoolBucket(key);
            map.put(key, bucket);
        } else {
            detach(bucket);
        }
        bucket.entries.addLast(value);
        bucket.next = head;
        if (head != null) {
            head.prev = bucket;
        }
        head = bucket;
        if (tail == null) {
            tail = bucket;
        }
    }

    public synchronized void detach(PoolBucket bucket) {
        PoolBucket prev = bucket.prev;
        PoolBucket next = bucket.next;
        if (prev != null) {
            prev.next = next;
        }
        if (next != null) {
            next.prev = prev;
        }
        bucket.prev = null;
        bucket.next = null;
        if (bucket == head) {
            head = next;
        }
        if (bucket == tail) {
            tail = prev;
        }
    }
}

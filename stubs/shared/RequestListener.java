// Stands in for Fresco's MemoryCacheTracker: told of each miss, hit and store.
package shared;

import F1.d_2;

public interface RequestListener {
    void onMiss(d_2 key);

    void onHit(d_2 key);

    void onStored(d_2 key);
}

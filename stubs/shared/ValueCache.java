// Stands in for Fresco's MemoryCache: get (lookup) and cache (handleRequest) by cache key.
package shared;

import F1.d_2;
import P1.b_2;

public interface ValueCache {
    b_2 lookup(d_2 key);

    b_2 handleRequest(d_2 key, b_2 value);
}

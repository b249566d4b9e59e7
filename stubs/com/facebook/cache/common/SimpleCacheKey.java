// Stands in for Fresco's SimpleCacheKey: a cache key by its string.
package com.facebook.cache.common;

public class SimpleCacheKey {
    public final String key;

    public SimpleCacheKey(String key) {
        this.key = key;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SimpleCacheKey && key.equals(((SimpleCacheKey) o).key);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public String toString() {
        return key;
    }
}

// Stands in for Fresco's ImageCacheStatsTracker.
package support;

public interface CacheStatsTracker {
}

// Stands in for Fresco's DiskCachesStore: the main and small disk caches with their shared parts.
package pipeline

class CacheStore(
    val fileCacheFactory: Any?,
    val poolFactory: Any?,
    val executorSupplier: Any?,
    val statsTracker: Any?,
    val mainDiskCache: Any?,
    val smallDiskCache: Any?,
)

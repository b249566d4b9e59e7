// Stands in for Fresco's ImagePipelineConfig, the parts the disk-cache store factory reads.
package pipeline

import pool.PoolFactory
import support.CacheStatsTracker

class PipelineConfig(
    val poolFactory: PoolFactory,
    val executorSupplier: PipelineOption,
    val imageCacheStatsTracker: CacheStatsTracker,
    val mainDiskCacheConfig: PipelineOption,
    val smallImageDiskCacheConfig: PipelineOption,
)

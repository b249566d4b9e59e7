package coroutines.sync

// Lambda implementation: (Long id, SemaphoreSegment prev) -> new SemaphoreSegment(id, prev, 0)
internal class SemaphoreSegmentFactoryRef : (Long, SemaphoreSegment?) -> SemaphoreSegment {
    /**
     * Builds the same segment as SemaphoreSegmentFactory: chained after prev, third argument 0.
     */
    override fun invoke(id: Long, prev: SemaphoreSegment?): SemaphoreSegment {
        return SemaphoreSegment(id, prev, 0)
    }

    /**
     * Holds no state; one shared instance.
     */
    companion object {
        val instance: SemaphoreSegmentFactoryRef = SemaphoreSegmentFactoryRef()
    }
}

package coroutines.sync

// Lambda implementation: (Long id, SemaphoreSegment prev) -> new SemaphoreSegment(id, prev, 0)
internal class SemaphoreSegmentFactory : (Long, SemaphoreSegment?) -> SemaphoreSegment {
    /**
     * Each call returns a new segment chained after prev, with the third argument fixed at 0.
     */
    override fun invoke(id: Long, prev: SemaphoreSegment?): SemaphoreSegment {
        return SemaphoreSegment(id, prev, 0)
    }

    /**
     * Holds no state, so one shared instance serves every caller.
     */
    companion object {
        // Shared instance.
        val instance: SemaphoreSegmentFactory = SemaphoreSegmentFactory()
    }
}

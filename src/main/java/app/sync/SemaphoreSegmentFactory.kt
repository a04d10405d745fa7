package app.sync

class SemaphoreSegmentFactory : (Long, SemaphoreSegment?) -> SemaphoreSegment {
    /**
     * Each call builds a new segment linked to prev, with last argument 0.
     */
    override fun invoke(id: Long, prev: SemaphoreSegment?) =
        SemaphoreSegment(id, prev, 0)

    companion object {
        @JvmField
        val CREATE_SEGMENT = SemaphoreSegmentFactory()  // shared instance used as the segment factory
    }
}

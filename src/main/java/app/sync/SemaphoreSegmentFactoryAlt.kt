/*
 * Creates a new SemaphoreSegment from an id and the previous segment, with 0 as its third
 * argument; the companion holds one shared instance.
 */
package app.sync

class SemaphoreSegmentFactoryAlt : (Long, SemaphoreSegment?) -> SemaphoreSegment {
    override fun invoke(id: Long, prev: SemaphoreSegment?) =
        SemaphoreSegment(id, prev, 0)

    companion object {
        @JvmField
        val CREATE_SEGMENT_ALT=SemaphoreSegmentFactoryAlt()
    }
}

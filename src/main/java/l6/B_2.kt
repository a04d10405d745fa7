package l6

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

// Drops values while the shared counter is below n, then forwards the rest to o.
class B_2<T>(
    val m: Ref.IntRef,
    val n: Int,
    val o: FlowCollector<T>
) : FlowCollector<T> {
    /**
     * m is shared, so the skip count holds across every collector that uses the same IntRef. With
     * n = 2, the first two values are dropped.
     */
    override suspend fun emit(value: T) {
        if (m.element < n) {
            m.element++
        } else {
            o.emit(value)
        }
    }
}

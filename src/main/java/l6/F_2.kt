package l6

import kotlinx.coroutines.flow.FlowCollector

// Emits the result of p for every upstream value.
class F_2<T>(
    val p: suspend (Any?) -> T
) : suspend (FlowCollector<T>, Any?) -> Unit {
    /**
     * p chooses the output type. upstreamValue is passed through to it unchecked.
     */
    override suspend fun invoke(collector: FlowCollector<T>, upstreamValue: Any?) {
        collector.emit(p(upstreamValue))
    }
}

package l6

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException

class E_2<T> private constructor(
    val m: Int,
    val n: FlowCollector<T>,
    val o: suspend (T) -> Any?
) : FlowCollector<T> {
    /**
     * This constructor sets m = 1. The result of o is ignored and every value is forwarded.
     */
    constructor(n: FlowCollector<T>, o: suspend (T) -> Any?) : this(1, n, o)

    /**
     * This constructor sets m = 0. o must return a Boolean, or the cast fails.
     */
    constructor(o: suspend (T) -> Boolean, n: FlowCollector<T>) : this(0, n, o)

    override suspend fun emit(value: T) {
        if (m == 0) {
            // Forwards while the predicate holds and aborts the flow on the first miss.
            if (o(value) as Boolean) {
                n.emit(value)
            } else {
                // The exception carries this collector, so the abort can be traced back to it.
                throw AbortFlowException(this)
            }
        } else {
            // Runs the action first, then forwards the value.
            o(value)
            n.emit(value)
        }
    }
}

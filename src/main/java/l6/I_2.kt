package l6

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException

// Stores the first value accepted by n into o and aborts the flow.
class I_2<T>(
    val n: suspend (T) -> Boolean,
    val o: Ref.ObjectRef<Any?>,
    val m: Int
) : FlowCollector<T> {
    /**
     * Both values of m do the same thing. If no value is accepted, o keeps its previous element.
     */
    override suspend fun emit(value: T) {
        if (m == 0) {
            if (n(value)) {
                // The value is stored before the throw, so it is already in o when collection
                // stops.
                o.element = value
                throw AbortFlowException(this)
            }
        } else if (n(value)) {
            o.element = value
            throw AbortFlowException(this)
        }
    }
}

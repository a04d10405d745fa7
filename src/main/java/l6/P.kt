/*
 * Collects flow o into p as a coroutine body, where n, taken from i0_2.b, picks the path: direct
 * collection, collection through a mapped flow and O_2, or waiting before collection.
 */
package l6

import kotlinx.coroutines.flow.Flow

class P(
    val o: Flow<Any?>,
    target: d0_2
) : suspend (i6.y_2) -> Unit {
    val n: j0 = i0_2.b
    val p: W_2 = target

    override suspend fun invoke(coroutineScope: i6.y_2) {
        if (n === i0_2.a) {
            o.collect(p)
            return
        }
        if (n !== i0_2.b) {
            val flow = e0_2.j(n.a((p as m6.a_2).h()))
            e0_2.g(flow, O_2(o, p as d0_2))
            return
        }
        // Waits on e0_2.l over p's h() before collecting o into p.
        e0_2.l((p as m6.a_2).h(), N_2(2, null))
        o.collect(p)
    }
}

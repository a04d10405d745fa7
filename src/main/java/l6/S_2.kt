/*
 * Forwards each value to n according to mode m: 0 drops nulls, 1 re-wraps PagingData through an
 * identity map, and any other mode inserts separators whose generator returns null, so none are
 * added.
 */
package l6

import androidx.paging.PagingData
import androidx.paging.insertSeparators
import androidx.paging.map
import kotlinx.coroutines.flow.FlowCollector

class S_2(
    val n: FlowCollector<Any?>,
    val m: Int
) : FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (m) {
            0 -> {
                value?.let { n.emit(it) }
            }

            1 -> {
                n.emit((value as PagingData<Any>).map { it })
            }

            else -> {
                n.emit((value as PagingData<Any>).insertSeparators { _, _ -> null })
            }
        }
    }
}

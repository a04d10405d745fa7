/*
 * Collects both paging flows of the quick book screen. An instance with index 0 receives load
 * states and toggles the empty-data message, and any other instance receives PagingData and hands
 * it to the adapter. value is cast without a check to the type the index expects, so a mismatched
 * pairing throws ClassCastException.
 */
package app.ui.quickbook

import android.view.View
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.PagingData
import com.google.android.material.textview.MaterialTextView
import kotlinx.coroutines.flow.FlowCollector

class PagingStateCollector(
    private val view: QuickBookFragment,
    private val index: Int,
) : FlowCollector<Any?> {

    // index 0 receives load states, any other index receives paging data
    override suspend fun emit(value: Any?) {
        when (index) {
            0 -> {
                val loadStatus = value as CombinedLoadStates
                // The item count is final only once appending has stopped at the end of the data.
                // For example, an itemCount of 0 shows tvNoData, and 3 hides it.
                if (loadStatus.append is LoadState.NotLoading
                    && loadStatus.append.endOfPaginationReached
                ) {
                    with(view) {
                        binding!!.apply {
                            (tvNoData as MaterialTextView).visibility =
                                if (pagingAdapter.itemCount >= 1) View.INVISIBLE else View.VISIBLE
                        }
                    }
                }
            }

            else -> {
                val pagedData = value as PagingData<QuickBookModel>
                with(view) {
                    pagingAdapter.submitData(pagedData)
                }
            }
        }
    }
}

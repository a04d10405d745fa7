/*
 * Builds a pager of 20-item pages over the view model's quick book source and pushes each
 * PagingData into the adapter through PagingStateCollector.
 */
package app.ui.quickbook

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn

suspend fun QuickBookFragment.pagingDataCollectorJob() {
    val flow = Pager(
        PagingConfig(pageSize = 20)
    ) {
        // Called for every new paging source, so an invalidated source is replaced by a fresh one
        // from the view model.
        viewModel.getQuickBooks()
    }.flow.cachedIn(viewModel.viewModelScope)
    flow.collect(
        PagingStateCollector(this, 1)
    )
}

/*
 * Feeds the adapter's load states into PagingStateCollector's load-state branch, suspending while
 * the collection runs.
 */
package app.ui.quickbook

suspend fun QuickBookFragment.loadStateCollectorJob()  {
    pagingAdapter.loadStateFlow.collect(
        PagingStateCollector(this, 0)
    )
}

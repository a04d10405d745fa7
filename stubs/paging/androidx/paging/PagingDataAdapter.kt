// Stand-in for androidx.paging.PagingDataAdapter of paging-runtime 3 (an Android library that no
// registry here serves). It presents PagingData through paging-common's PagingDataPresenter
// (paging-common-jvm 3.3.2): every page event gives a new list, diffed against the shown one with
// the adapter's DiffUtil callback on the worker dispatcher and dispatched on the main dispatcher.
// Only the members the app calls.
package androidx.paging

import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.withContext

abstract class PagingDataAdapter<T : Any, VH : RecyclerView.ViewHolder>(
    private val diffCallback: DiffUtil.ItemCallback<T>,
    mainDispatcher: CoroutineContext = Dispatchers.Main,
    private val workerDispatcher: CoroutineContext = Dispatchers.Default,
) : RecyclerView.Adapter<VH>() {

    /** The list the RecyclerView was last told about; null entries are placeholders. */
    private var shown: List<T?> = emptyList()

    private val presenter = object : PagingDataPresenter<T>(mainDispatcher) {
        override suspend fun presentPagingDataEvent(event: PagingDataEvent<T>) {
            val newList: List<T?> = when (event) {
                is PagingDataEvent.Refresh -> {
                    val list = event.newList
                    List(list.size) { index ->
                        val dataIndex = index - list.placeholdersBefore
                        if (dataIndex in 0 until list.dataCount) list.getItem(dataIndex) else null
                    }
                }
                is PagingDataEvent.Prepend -> {
                    List<T?>(event.newPlaceholdersBefore) { null } + event.inserted +
                        shown.drop(event.oldPlaceholdersBefore)
                }
                is PagingDataEvent.Append -> {
                    shown.take(event.startIndex) + event.inserted +
                        List<T?>(event.newPlaceholdersAfter) { null }
                }
                is PagingDataEvent.DropPrepend -> {
                    List<T?>(event.newPlaceholdersBefore) { null } +
                        shown.drop(event.oldPlaceholdersBefore + event.dropCount)
                }
                is PagingDataEvent.DropAppend -> {
                    shown.take(event.startIndex) + List<T?>(event.newPlaceholdersAfter) { null }
                }
            }
            show(newList)
        }
    }

    private suspend fun show(newList: List<T?>) {
        val oldList = shown
        val result = withContext(workerDispatcher) {
            DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                override fun getOldListSize() = oldList.size
                override fun getNewListSize() = newList.size
                override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    val oldItem = oldList[oldItemPosition]
                    val newItem = newList[newItemPosition]
                    return if (oldItem == null || newItem == null) oldItem == null && newItem == null
                    else diffCallback.areItemsTheSame(oldItem, newItem)
                }
                override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    val oldItem = oldList[oldItemPosition]
                    val newItem = newList[newItemPosition]
                    return if (oldItem == null || newItem == null) oldItem == null && newItem == null
                    else diffCallback.areContentsTheSame(oldItem, newItem)
                }
                override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
                    val oldItem = oldList[oldItemPosition] ?: return null
                    val newItem = newList[newItemPosition] ?: return null
                    return diffCallback.getChangePayload(oldItem, newItem)
                }
            }, true)
        }
        shown = newList
        result.dispatchUpdatesTo(this)
    }

    /** Presents [pagingData] until another one is submitted; suspends meanwhile. */
    suspend fun submitData(pagingData: PagingData<T>) {
        presenter.collectFrom(pagingData)
    }

    /** The item at [position] (null for a placeholder); reading it tells the pager where the user is. */
    protected fun getItem(position: Int): T? {
        if (position < presenter.size) {
            presenter.get(position)
        }
        return shown[position]
    }

    override fun getItemCount(): Int = shown.size

    /** Reloads the data from the start (a new PagingSource). */
    fun refresh() {
        presenter.refresh()
    }

    /** Retries the loads that ended in an error. */
    fun retry() {
        presenter.retry()
    }

    val loadStateFlow: Flow<CombinedLoadStates>
        get() = presenter.loadStateFlow.filterNotNull()

    fun addLoadStateListener(listener: (CombinedLoadStates) -> Unit) {
        presenter.addLoadStateListener(listener)
    }

    fun removeLoadStateListener(listener: (CombinedLoadStates) -> Unit) {
        presenter.removeLoadStateListener(listener)
    }

    /** This adapter followed by [footer], which shows the append load state. */
    fun withLoadStateFooter(footer: LoadStateAdapter<*>): ConcatAdapter {
        addLoadStateListener { loadStates -> footer.loadState = loadStates.append }
        return ConcatAdapter(this, footer)
    }
}

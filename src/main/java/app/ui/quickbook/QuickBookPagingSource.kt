/*
 * Loads the quick-book list page by page for Paging, fetching 20 entries per request through the
 * gateway and mapping each one to a QuickBookModel. Page keys are zero-based page indices. Each
 * successful load also adds its entry count to the shared total in totalQuickBookSession.
 */
package app.ui.quickbook

import androidx.lifecycle.MutableLiveData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.notification.MultiTypeHandler
import com.selvinor.enforcer.util.EnforcerGateway
import app.quickbook.ParkingSlotInfo
import result.Failure
import result.Success

/*
QuickBookPagingSource: Pagination data source for quickbook entries.
*/

class QuickBookPagingSource(
    private val getQuickBookListsUseCase: MultiTypeHandler,
    private val totalQuickBookSession: MutableLiveData<Int>,
    val retryCount: Int,
):
    PagingSource<Int, QuickBookModel>() {
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, QuickBookModel> {
        return try {
            // A null key, which Paging sends on the first load and on refresh because
            // getRefreshKey returns null, means page 0.
            val page = (params.key ?: 0)
            when (val response =
                (getQuickBookListsUseCase.repository as EnforcerGateway).fetchQuickBookList(page, 20, retryCount)) {
                is Success -> {
                    @Suppress("UNCHECKED_CAST")
                    val sessions = response.value as List<ParkingSlotInfo>
                    // The total grows by each loaded page's size; for example, pages of 20 and 7
                    // entries raise it from 0 to 27.
                    totalQuickBookSession.value = (totalQuickBookSession.value ?: 0) + sessions.size
                    // toString() turns a null slot name or plate into the text "null" instead of
                    // failing.
                    val items = sessions.map {
                        QuickBookModel(
                            id = it.id,
                            slotNumber = it.locationSlotName.toString(),
                            plateNumber = it.vehiclePlateNumber.toString(),
                        )
                    }
                    val prevKey = if (page == 0) null else page
                    // An empty page ends paging: if page 3 returns entries the next key is 4, and
                    // if page 4 is empty the key becomes null, so no more appends are requested.
                    val nextKey = if (sessions.isNotEmpty()) page + 1 else null
                    LoadResult.Page(
                        data = items,
                        prevKey = prevKey,
                        nextKey = nextKey
                    )
                }
                is Failure -> {
                    // A Failure result carries no reason into the error; Paging reports it as an
                    // Error load state.
                    LoadResult.Error(Exception())
                }
            }
        } catch (e: Exception) {
            // Exceptions from the gateway call or the casts are returned as errors instead of
            // propagating.
            LoadResult.Error(e)
        }
    }
    override fun getRefreshKey(state: PagingState<Int, QuickBookModel>): Int? {
        // Returning null makes each refresh restart from page 0 rather than near the current
        // scroll position.
        return null
    }
}

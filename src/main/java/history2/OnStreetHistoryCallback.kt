/*
 * Turns each stage of an on-street history request into screen updates on the
 * OnStreetBaseFragment2 held as the presenter's first element. One instance is made per stage, and
 * callbackType picks the branch: 0 shows the loading bar, 1 and 3 report a Throwable, and 2 merges
 * a Response into the list and title count. Any other value starts a new search from a String. The
 * search and response branches share endDateSet: a search sets it, and the next non-empty page
 * then replaces the list instead of appending.
 */
package history2

import android.view.View
import app.base2.BaseDialogFragment
import app.integration.adapters.ComponentHolder
import app.binding.loadingBar
import app.model.BaseActivityHistoryModel
import app.model.checkout
import com.selvinor.enforcer.data.api.response.OnStreetActivityResponse
import retrofit2.Response

// Presenter callback; the type selects which stage of the request it handles
class OnStreetHistoryCallback(private val presenter: ComponentHolder, private val callbackType: Int) :
    (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (callbackType) {
            0 -> (presenter.first as OnStreetBaseFragment2).run {
                if (binding!!.loadingBar != null) {
                    binding!!.loadingBar?.visibility = View.VISIBLE
                }
            }
            1 -> {
                // Each branch casts p1 to the type its stage delivers; a mismatched argument
                // throws ClassCastException.
                val throwable = p1 as Throwable
                (presenter.first as BaseDialogFragment).showError(throwable.message, throwable)
            }

            2 -> {
                val response = p1 as Response<OnStreetActivityResponse>
                (presenter.first as OnStreetBaseFragment2).run {
                    if (response.isSuccessful) {
                        // A successful response must carry a body, or the non-null assertion
                        // throws.
                        val onStreetResponse = response.body()!!
                        updateEmptyState()
                        if (onStreetResponse.pageElements.isNotEmpty()) {
                            totalPages = onStreetResponse.totalPages
                            // page advances only on a non-empty page.
                            page++
                            if (endDateSet) {
                                activityHistoryAdapter.items.clear()
                                activityHistoryAdapter.notifyDataSetChanged()
                                endDateSet = false
                            }

                            // Example: with 20 rows shown and endDateSet false, a page of 15
                            // elements leaves 35 rows and a title of 35. With endDateSet true the
                            // list is emptied first and the title reads 15.
                            activityHistoryAdapter.items.addAll(onStreetResponse.pageElements.map { checkout ->
                                BaseActivityHistoryModel().also { it.checkout = checkout }
                            })

                            activityHistoryAdapter.notifyDataSetChanged()
                            updateEmptyState()
                            if (binding!!.titleView != null) {
                                binding!!.titleView?.text = activityHistoryAdapter.items.size.toString()
                            }
                        } else {
                            // An empty page clears the whole list, including rows from earlier
                            // pages.
                            clearHistory()
                            updateEmptyState()
                        }
                    } else {
                        // A non-null message from an unsuccessful response goes to an error
                        // dialog; otherwise only the empty state is refreshed.
                        if (response.message() != null) {
                            showErrorDialog(response.message()!!)
                        } else {
                            updateEmptyState()
                        }
                    }
                }
            }

            3 -> {
                val throwable = p1 as Throwable
                (presenter.first as BaseDialogFragment).showError(throwable.message, throwable)
            }

            else -> {
                val search = p1 as String
                (presenter.first as OnStreetBaseFragment2).run {
                    endDateSet = true
                    resetPage()
                    // The request object is reused and only its search field changes, so request
                    // must already be set before a search arrives.
                    request!!.search = search
                    fetchHistory(request!!)
                }
            }
        }

    }
}

/*
 * Applies the stages of an activity history request to the ActivityHistoryFragment held as the
 * presenter's first element. Type 0 shows the progress bar, 1 merges a Response, and any other
 * value shows a Throwable as an error. Pages are only appended here, so callers clear the list
 * before requesting a new range.
 */
package history3

import android.view.View
import app.base2.BaseDialogFragment
import app.data.local.ReportStore
import com.selvinor.enforcer.data.api.response.ActivityResponse
import retrofit2.Response

// Presenter callback; the type selects which stage of the request it handles
class ActivityHistoryCallback(private val presenter: ReportStore, private val callbackType: Int) :
    (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (callbackType) {
            0 -> {
                (presenter.first as ActivityHistoryFragment).run {
                    binding!!.progressBar.visibility = View.VISIBLE
                }
            }
            1 -> {
                val response = p1 as Response<ActivityResponse>
                (presenter.first as ActivityHistoryFragment).run {
                    if (response.isSuccessful) {
                        // A successful response must carry a body, or the non-null assertion
                        // throws.
                        val reportResponse = response.body()!!
                        // An empty page changes nothing beyond this call, leaving earlier rows and
                        // currentPage as they were.
                        updateEmptyState()
                        if (reportResponse.pageElements.isNotEmpty()) {
                            totalPages = reportResponse.totalPages
                            currentPage++
                            historyAdapter.items.addAll(reportResponse.pageElements)
                            historyAdapter.notifyDataSetChanged()
                            updateEmptyState()
                            // Example: 10 rows plus a page of 5 gives a title of 15.
                            binding!!.titleView.text = historyAdapter.itemCount.toString()
                        }
                    } else {
                        if (response.message() != null) {
                            showErrorDialog(response.message()!!)
                        } else {
                            updateEmptyState()
                        }
                    }
                }
            }

            else -> {
                val throwable = p1 as Throwable
                (presenter.first as BaseDialogFragment).showError(throwable.message, throwable)
            }
        }

    }
}

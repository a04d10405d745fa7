/*
 * Routes each stage of a reservation page request back to ReservationListFragment. Subscribing
 * shows the progress bar. A successful response appends a page and advances the paging counters.
 * An HTTP error shows a dialog or refreshes the empty state, and a thrown error goes to showError.
 * For types 0 and 1, presenter.view must be a ReservationListFragment.
 */
package app.reservation

import android.view.View
import app.base2.BaseDialogFragment
import com.selvinor.enforcer.data.api.response.ActivityResponse
import presentation.ReservationPresenterImpl
import retrofit2.Response

/**
 * One class serves all three Rx callbacks, chosen by callbackType. 0 is subscribe (io.reactivex.rxjava3.disposables.Disposable), 1 is a
 * Response and any other value is a Throwable. Each branch casts value to that type.
 */
class ReservationCallback(
    val presenter: ReservationPresenterImpl,
    val callbackType: Int
) : (Any) -> Unit {
    override fun invoke(value: Any) {
        when (callbackType) {
            0 -> {
                (value as io.reactivex.rxjava3.disposables.Disposable).let {
                    (presenter.view as ReservationListFragment).binding!!.progressBar.visibility = View.VISIBLE
                }
            }
            1 -> {
                (value as Response<ActivityResponse>).let {
                    val view = presenter.view
                    if (it.isSuccessful) {
                        // A successful response with no body throws here.
                        val response = it.body()!!
                        with(view as ReservationListFragment) {
                            // This runs before the items are added and again after, so the content
                            // group matches the count both times.
                            if (binding != null) updateEmptyView()
                            // An empty page leaves totalPages and currentPage unchanged. For
                            // example, with totalPages 3, each non-empty page moves currentPage
                            // 0→1→2→3, and load-more stops once it reaches 3.
                            if (response.pageElements.size > 0) {
                                totalPages = response.totalPages
                                currentPage++
                                reservationAdapter.items.addAll(response.pageElements)
                                reservationAdapter.notifyDataSetChanged()
                                if (binding != null) {
                                    updateEmptyView()
                                    // Shows the total number of items loaded so far; for example,
                                    // two pages of 20 show "40".
                                    binding!!.titleView.text = reservationAdapter.itemCount.toString()
                                }
                            }
                        }
                    } else {
                        // Uses the HTTP status message; when it is null, only the empty state is
                        // refreshed.
                        val message = it.message()
                        if (message != null) {
                            (view as ReservationListFragment).showErrorDialog(message)
                        } else {
                            (view as ReservationListFragment).updateEmptyView()
                        }
                    }
                }
            }
            else -> {
                (value as Throwable).let {
                    (presenter.view as BaseDialogFragment).showError(it.message, it)
                }
            }
        }
    }
}

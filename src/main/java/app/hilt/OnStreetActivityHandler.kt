/*
 * Dispatches each callback from the fragment's Rx streams by the code i. Code 0 shows the loading
 * bar, 1 and 3 show the error through BaseDialogFragment.showError, and 2 applies a page of
 * activity results. Any other code runs a new search from page 1 with the given text. Every case
 * reaches the fragment by casting presenter.view, so that view must be an
 * OnStreetActivityFragment, or a BaseDialogFragment for the error cases.
 */
package app.hilt

import android.view.View
import app.binding.loadingBar
import activity.model.BaseActivityModel
import app.model.onStreetCheckout
import app.base2.BaseDialogFragment
import app.common.OnStreetActivityPresenter
import com.selvinor.enforcer.data.api.response.OnStreetActivityResponse
import com.selvinor.enforcer.data.api.response.OnStreetCheckoutResponse
import kotlin.Unit
import retrofit2.Response

// Callbacks for the presenter's Rx streams, selected by i
class OnStreetActivityHandler(private val presenter: OnStreetActivityPresenter, private val i: Int): Function1<Any, Unit> {
    override fun invoke(p1: Any) {
        when(i) {
            0 -> {
                if ((presenter.view as OnStreetActivityFragment).binding!!.loadingBar != null) {
                    (presenter.view as OnStreetActivityFragment).binding!!.loadingBar.visibility = View.VISIBLE
                }
            }
            1 -> {
                val error = p1 as Throwable
                (presenter.view as BaseDialogFragment).showError(error.message, error)
            }
            2 -> {
                (presenter.view as OnStreetActivityFragment).run {
                    // A successful page with elements records totalPages, advances page, clears
                    // the list first if resetList is set, then appends; an empty page empties the
                    // list through clearActivities.
                    if ((p1 as Response<*>).isSuccessful) {
                        val response = p1.body()!! as OnStreetActivityResponse
                        // Called before the list changes as well as after; the later call decides
                        // what stays visible.
                        updateEmptyState()
                        if (response.pageElements.size > 0) {
                            totalPages = response.totalPages
                            // Loading page 1 of 3 leaves page at 2, the next load-more target.
                            page++
                            if (resetList) {
                                activityAdapter.items.clear()
                                activityAdapter.notifyDataSetChanged()
                                resetList = false
                            }
                            val models = ArrayList<BaseActivityModel>()
                            for (checkout: OnStreetCheckoutResponse in response.pageElements) {
                                val model = BaseActivityModel()
                                model.onStreetCheckout = checkout
                                models.add(model)
                            }
                            activityAdapter.items.addAll(models)
                            activityAdapter.notifyDataSetChanged()
                            updateEmptyState()
                            if (binding!!.titleView != null) {
                                // Shows the running total of loaded items, not the size of this
                                // page.
                                binding!!.titleView.text = activityAdapter.items.size.toString()
                            }
                        } else {
                            clearActivities()
                            updateEmptyState()
                        }
                    } else {
                        p1.message()?.let {  message ->
                            showErrorDialog(message)
                        } ?: run {
                            updateEmptyState()
                        }
                    }
                }
            }
            3 -> {
                val error = p1 as Throwable
                (presenter.view as BaseDialogFragment).showError(error.message, error)
            }
            else -> {
                (presenter.view as OnStreetActivityFragment).run {
                    // Replaces the list from page 1 and keeps the stored date range and vehicle
                    // type, changing only the search text.
                    resetList = true
                    resetPage()
                    activityRequest!!.search = p1 as String
                    fetchActivities(activityRequest!!)
                }
            }
        }
    }
}

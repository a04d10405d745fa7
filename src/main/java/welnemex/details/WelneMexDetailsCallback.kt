/*
 * Turns one outcome of a sensor history request into UI updates on the fragment stored in
 * owner.holder. The kind fixed at construction picks which outcome this is and how the argument is
 * cast. Kind 0 shows the swipe-refresh view, kind 1 reads a paged Retrofit response, and any other
 * kind treats the argument as a Throwable.
 */
package welnemex.details

import android.view.View
import app.base2.BaseDialogFragment
import app.language.OnstreetActivityDao
import com.selvinor.enforcer.data.api.response.WelneMexDetailsResponse
import retrofit2.Response

class WelneMexDetailsCallback(private val owner: OnstreetActivityDao, private val kind: Int) : Function1<Any, Unit> {
    override fun invoke(`p`: Any) {
        when (kind) {
            0 -> {
                val fragment: WelneMexDetailsFragment = owner.holder as WelneMexDetailsFragment
                if (fragment.binding!!.checkTwo != null) {
                    fragment.binding!!.checkTwo!!.setVisibility(View.VISIBLE)
                }
            }
            1 -> {
                // The generic cast is unchecked, so a body of another type fails only where it is
                // read below.
                val response = p as Response<WelneMexDetailsResponse>
                val view: DetailsView = owner.holder as DetailsView
                if (response.isSuccessful) {
                    // A successful response without a body throws here.
                    val body: WelneMexDetailsResponse = response.body()!!
                    val fragment: WelneMexDetailsFragment = view as WelneMexDetailsFragment
                    // A non-empty page records totalPages, advances the page and appends rows. An
                    // empty first page clears the list; an empty later page keeps the rows shown.
                    if (body.pageElements.size > 0) {
                        fragment.totalPages = body.totalPages
                        // page then names the next page to request; for example, after page 1
                        // arrives it becomes 2.
                        fragment.page++
                        val adapter = fragment.requireAdapter()
                        adapter.detailsList.addAll(body.pageElements)
                        adapter.notifyDataSetChanged()
                    } else if (fragment.page == 1) {
                        val adapter = fragment.requireAdapter()
                        adapter.detailsList.clear()
                        adapter.notifyDataSetChanged()
                    }
                } else {
                    // A non-success status leaves the list unchanged and shows the response
                    // message in a dialog.
                    val message = response.message()
                    val fragment: WelneMexDetailsFragment = view as WelneMexDetailsFragment
                    fragment.showErrorDialog(message)
                }
            }
            else -> {
                val e = p as Throwable
                val message = e.message
                (owner.holder as BaseDialogFragment).showError(message, e)
            }
        }
    }
}

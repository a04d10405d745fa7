/*
 * Implements an RxJava Action that clears a screen's loading state after a request ends;
 * SignInCallback passes it to doFinally, so it runs after success, error or disposal. The type
 * code decides which holder class target is cast to and which fragment its view is cast to, so a
 * mismatched pair throws ClassCastException when it runs. Code 0 calls hideProgress; codes 1 to 4
 * hide the loading bar and stop the swipe refresh; any other code only stops the refresh.
 */
package app.signin

import app.binding.loadingBar
import app.binding.refreshLayout
import android.view.View
import io.reactivex.rxjava3.functions.Action
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.activity.DatabaseHolder
import app.base2.BaseDialogFragment
import app.hilt.OnStreetActivityFragment
import app.integration.adapters.ComponentHolder
import app.language.OnstreetActivityDao
import app.list.ListPresenter
import app.list.view
import app.reservation.ReservationListFragment
import history2.ActivityHistoryFragment
import history3.ActivityHistoryFragment as HistoryFragment3
import welnemex.details.WelneMexDetailsFragment

/** Hides the loading state of a screen once a request finishes; [type] selects the screen. */
class ProgressHider(val target: Any, val type: Int) : Action {

    /**
     * Runs on whichever thread ends the chain; each binding!! throws NullPointerException if the
     * fragment's binding is null at that moment.
     */
    override fun run() {
        when (type) {
            0 -> {
                val presenter = target as DatabaseHolder
                (presenter.view as BaseDialogFragment).hideProgress()
            }
            1 -> {
                val presenter = target as DatabaseHolder
                val fragment = presenter.view as OnStreetActivityFragment
                // The null checks let layouts without a loading bar or refresh layout pass
                // through, touching only the views that exist.
                if (fragment.binding!!.loadingBar != null) {
                    fragment.binding!!.loadingBar!!.visibility = View.GONE
                }
                if (fragment.binding!!.refreshLayout != null) {
                    fragment.binding!!.refreshLayout!!.isRefreshing = false
                }
            }
            2 -> {
                val holder = target as ComponentHolder
                val fragment = holder.view as ActivityHistoryFragment
                if (fragment.binding!!.loadingBar != null) {
                    fragment.binding!!.loadingBar!!.visibility = View.GONE
                }
                if (fragment.binding!!.refreshLayout != null) {
                    fragment.binding!!.refreshLayout!!.isRefreshing = false
                }
            }
            3 -> {
                val presenter = target as ListPresenter
                val fragment = presenter.view as HistoryFragment3
                // Unlike codes 1 and 2, these bindings are used without null checks on loadingBar
                // and refreshLayout.
                fragment.binding!!.loadingBar.visibility = View.GONE
                fragment.binding!!.refreshLayout.isRefreshing = false
            }
            4 -> {
                val presenter = target as ListPresenter
                val fragment = presenter.view as ReservationListFragment
                fragment.binding!!.loadingBar.visibility = View.GONE
                fragment.binding!!.refreshLayout.isRefreshing = false
            }
            else -> {
                val dao = target as OnstreetActivityDao
                val fragment = dao.view as WelneMexDetailsFragment
                // Casting to the nullable type first lets a null refreshLayout skip the reset
                // instead of failing the cast.
                if ((fragment.binding!!.refreshLayout as SwipeRefreshLayout?) != null) {
                    (fragment.binding!!.refreshLayout as SwipeRefreshLayout).isRefreshing = false
                }
            }
        }
    }
}

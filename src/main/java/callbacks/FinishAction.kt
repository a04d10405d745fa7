package callbacks

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.language.OnstreetActivityDao
import io.reactivex.rxjava3.functions.Action
import welnemex.details.WelneMexDetailsFragment

/**
 * Runs when a sensor history load ends, after success or error: stops the refresh indicator of the
 * details screen. [type] numbers the call site.
 */
class FinishAction(val presenter: OnstreetActivityDao, val type: Int) : Action {
    override fun run() {
        val fragment = presenter.holder as WelneMexDetailsFragment
        val refresh = fragment.binding?.checkTwo
        if (refresh is SwipeRefreshLayout) {
            refresh.isRefreshing = false
        }
    }
}

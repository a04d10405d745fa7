/*
 * Used as an RxJava Action that runs as a request's final step (doFinally in
 * SensorListFragment.onResume) to hide the list screen's progress bar; any type other than 0 also
 * stops the pull-to-refresh spinner. It reaches the screen by casting the presenter's holder to
 * SensorListFragment, which throws if the holder is another type or its binding is null.
 */
package welnemex.overview

import io.reactivex.rxjava3.functions.Action
import android.view.View
import android.widget.ProgressBar
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.language.OnstreetActivityDao

// Hides the loading indicators once a request has finished
class HideLoadingAction(val presenter: OnstreetActivityDao, val type: Int): Action {
    override fun run() {
        when(type){
            0 -> {
                val view = presenter.holder

                val sensorListFragment = view as SensorListFragment
                if(sensorListFragment.binding!!.y != null) {
                    (sensorListFragment.binding!!.y as ProgressBar).visibility = View.GONE
                }
            }

            else -> {
                val view = presenter.holder

                val sensorListFragment = view as SensorListFragment
                if(sensorListFragment.binding!!.y != null) {
                    (sensorListFragment.binding!!.y as ProgressBar).visibility = View.GONE
                }
                // Only non-zero types reset isRefreshing, so a pull-to-refresh request needs one
                // of those to stop the spinner.
                if(sensorListFragment.binding!!.build != null){
                    (sensorListFragment.binding!!.build as SwipeRefreshLayout).isRefreshing = false
                }
            }
        }
    }
}

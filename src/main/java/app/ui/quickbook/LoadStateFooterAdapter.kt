/*
 * Supplies the footer row that the paging list shows below its items: a single progress bar that
 * is visible only while the next page is loading.
 */
package app.ui.quickbook

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter

/*
LoadStateFooterAdapter: Renders load-state footers for Paging, such as loading indicators.
*/
class LoadStateFooterAdapter() :
    LoadStateAdapter<WelneMexDetailsAdapter>() {
    /**
     * Paging rebinds the footer on each load-state change; any state other than Loading, Error
     * included, leaves the row in place but hides the bar.
     */
    override fun onBindViewHolder(holder: WelneMexDetailsAdapter, loadState: LoadState) {

        (holder.binding.state as ProgressBar).visibility =
            if (loadState is LoadState.Loading) View.VISIBLE else View.GONE
    }
    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): WelneMexDetailsAdapter {
        val view = LayoutInflater.from(parent.context).inflate(2131558617, parent, false)
            ?: throw NullPointerException("rootView")
        // The inflated root must itself be a ProgressBar; any other root type throws
        // ClassCastException here.
        val bar = view as ProgressBar
        val footerBinding = io.sentry.internal.debugmeta.c(12, bar, bar)
        return WelneMexDetailsAdapter(footerBinding)
    }
}

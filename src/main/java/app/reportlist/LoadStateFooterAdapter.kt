/*
 * Footer for the paged list that shows a progress bar while a load is running.
 */
package app.reportlist

import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter

class LoadStateFooterAdapter : LoadStateAdapter<FooterViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState) = FooterViewHolder.create(parent)

    override fun onBindViewHolder(holder: FooterViewHolder, loadState: LoadState) {
        // The bar is hidden for NotLoading and Error states, so an error shows nothing in the
        // footer.
        holder.binding.progressbarFooter.isVisible = loadState is LoadState.Loading
    }
}

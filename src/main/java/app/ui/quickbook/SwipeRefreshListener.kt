/*
 * On a swipe, sets the view model's uiState to 0 and fifthState to true, then stops the refresh
 * spinner.
 */
package app.ui.quickbook

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class SwipeRefreshListener(
    val whiteLabel: QuickBookFragment
) : SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        val viewModel = whiteLabel.viewModel
        viewModel.uiState.value = 0
        viewModel.fifthState.value = true

        // The spinner is cleared at once, so it does not follow any work that the state changes
        // above lead to.
        whiteLabel.binding!!.apply { (swipeRefresh as SwipeRefreshLayout).isRefreshing = false }
    }

}

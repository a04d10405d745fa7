/*
 * Handles clicks on the two confirmation dialog buttons, with the index fixed at construction
 * choosing the action.
 */
package app.ui.quickbook

import android.view.View
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class DialogClickListener(
    private val dialog: ConfirmDialogFragment,
    private val index: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // index 0 starts the quick book job before closing; any other index only closes
        when (index) {
            0 -> {
                dialog.hostRef?.let { host ->
                    with(host.target as QuickBookFragment) {
                        with(viewModel) {
                            // Launched in the view model's scope rather than the dialog's, so the
                            // load keeps running after the dismiss just below.
                            viewModelScope.launch(block = LoadQuickBooksCoroutine(viewModel = this))
                        }
                    }
                }

                dialog.dismiss()
            }

            else -> dialog.dismiss()
        }
    }
}

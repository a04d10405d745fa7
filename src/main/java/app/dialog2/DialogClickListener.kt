/*
 * Handles clicks for ConfirmDialogFragment. With actionType 0, it casts the dialog's presenter
 * value to SettingFragment and launches a WelneMexDetailsAdapter block in that fragment's
 * lifecycleScope, then dismisses. Any other actionType only dismisses.
 */
package app.dialog2

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.session.WelneMexDetailsAdapter
import app.session.SettingFragment
import kotlinx.coroutines.launch

class DialogClickListener(
    private val dialog: ConfirmDialogFragment, 
    private val actionType: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (actionType) {
            0 -> { // Confirm
                dialog.presenter?.let { presenter ->
                    val fragment = presenter.value as SettingFragment
                    fragment.lifecycleScope.launch(block = WelneMexDetailsAdapter(fragment, null))
                }
                dialog.dismiss()
            }
            else -> { // Cancel
                dialog.dismiss()
            }
        }
    }
}

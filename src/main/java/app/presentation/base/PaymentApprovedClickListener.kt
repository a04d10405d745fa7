/*
 * Handles taps on the approved-payment screen: kind 0 clears the activity stack and opens home,
 * while any other kind marks the view model approved and posts its mapper to approvalEvent.
 */
package app.presentation.base

import android.view.View
import app.util.AppNavigator
import com.selvinor.enforcer.util.ActivityStack

class PaymentApprovedClickListener(
    private val fragment: TeltaToApprovedFragment,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                ActivityStack.finishAll()
                AppNavigator.openHome(fragment.context, false)
            }

            else -> {
                val model = fragment.viewModel
                // Only the first tap starts printing the receipt.
                if (!model.isApproved) {
                    model.isApproved = true
                    // The fragment's kind 3 observer reacts to this value by printing the receipt.
                    model.approvalEvent.value = model.mapper
                }
            }
        }
    }

}

/*
 * Handles the processing dialog's buttons by action code. Code 0 restarts payment processing in
 * the dialog's view model, and any other code sends the user back to the home screen.
 */
package app.payment.slip

import android.view.View
import androidx.lifecycle.viewModelScope
import app.util.AppNavigator
import com.selvinor.enforcer.presentation.exitgate.qiqopaymentprocessing.TeltaToProcessingDialogFragment
import com.selvinor.enforcer.presentation.home.HomeActivity
import kotlinx.coroutines.launch

class TeltaToClickListener(val fragment: TeltaToProcessingDialogFragment, val action: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            // Shows the retry notice, hides the retry buttons and restarts the countdown before
            // launching processing in viewModelScope, so the work is cancelled if the view model
            // is cleared.
            0 -> {
                TeltaToProcessingDialogFragment.TAG
                fragment.viewModel.apply {
                    retryNotificationVisible.value = true
                    retryGroupVisible.value = false
                    countdownTimer.start()
                    viewModelScope.launch { processTeltaTo(this@apply) }
                }
            }
            else -> {
                TeltaToProcessingDialogFragment.TAG
                HomeActivity.tagIdSubject
                AppNavigator.openHome(fragment.requireContext(), false)
            }
        }
    }
}

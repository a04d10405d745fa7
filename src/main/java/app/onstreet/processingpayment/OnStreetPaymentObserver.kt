/*
 * Turns one observed value into a UI effect, picked by the action code fixed at construction, so
 * one observer instance is registered for each kind of value. The two navigation actions cast the
 * value to OnStreetPaymentApprovedMapper, open the matching screen and finish the hosting
 * activity. The two flag actions show or hide the retry views. The string actions either show a
 * dialog on the BaseActivity or set the message text.
 */
package app.onstreet.processingpayment

import android.view.View
import androidx.lifecycle.Observer
import com.selvinor.enforcer.data.model.mapper.OnStreetPaymentApprovedMapper
import com.selvinor.enforcer.presentation.base.BaseActivity
import app.util.PaymentApprovedNavigator
import app.util.PaymentDeclinedNavigator

class OnStreetPaymentObserver(
    private val fragment: ParkingConstants,
    private val action: Int,
) : Observer<Any> {
    companion object {
        const val NAVIGATE_PAYMENT_APPROVED = 0
        const val NAVIGATE_PAYMENT_DECLINED = 1
        const val CHANGE_LAYOUT_LOADING = 2
        const val CHANGE_COMPONENT_VISIBILITY = 3
        const val SHOW_ERROR = 4
    }

    /**
     * Each branch casts the value to the type it expects, so the source observed for that action
     * must emit that type; any other type throws ClassCastException.
     */
    override fun onChanged(value: Any) {
        when (action) {
            NAVIGATE_PAYMENT_APPROVED -> {
                val data = value as OnStreetPaymentApprovedMapper

                PaymentApprovedNavigator.navigate(fragment.requireContext(), data)
                fragment.requireActivity().finish()
            }
            NAVIGATE_PAYMENT_DECLINED -> {
                val data = value as OnStreetPaymentApprovedMapper
                // Unlike the approved branch, this one dismisses the fragment before it navigates.
                fragment.dismiss()
                PaymentDeclinedNavigator.navigate(fragment.requireContext(), data)
                fragment.requireActivity().finish()
            }
            CHANGE_LAYOUT_LOADING -> {
                val isLoading = value as Boolean
                // binding!! throws if the binding is null when the value arrives.
                fragment.binding!!.dialogProcessingOnstreetPaymentRetryNotification.visibility =
                    if (isLoading) View.VISIBLE else View.GONE
            }
            CHANGE_COMPONENT_VISIBILITY -> {
                val isVisible = value as Boolean
                fragment.binding!!.dialogProcessingOnstreetRetryGroup.visibility =
                    if (isVisible) View.VISIBLE else View.GONE
            }
            SHOW_ERROR -> {
                val message = value as String
                (fragment.requireActivity() as BaseActivity).showMessageDialog(message)
            }
            else -> {
                // Any action code outside 0 to 4 lands here and treats the value as the message
                // text.
                val message = value as String
                fragment.binding!!.messageView.text = message
            }
        }
    }
}

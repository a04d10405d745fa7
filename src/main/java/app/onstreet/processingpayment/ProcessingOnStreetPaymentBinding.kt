/*
 * Wraps the inflated processing dialog layout: inflate builds the view tree, the constructor looks
 * up every named view at once, and getRoot hands the tree to ParkingConstants, which returns it
 * from onCreateView and reads the views until onDestroyView drops the binding.
 */
package app.onstreet.processingpayment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.selvinor.enforcer.R

/**
 * Views of the on-street payment processing dialog (dialog_processing_onstreet_payment), named as
 * [OnStreetPaymentObserver] reads them.
 */
class ProcessingOnStreetPaymentBinding private constructor(private val rootView: View) : ViewBinding {
    /**
     * The lookups run in declaration order while the binding is built, so one missing id throws
     * before inflate returns any binding.
     */
    val messageView: TextView = find(R.id.dialog_processing_onstreet_message)
    val dialogProcessingOnstreetPaymentRetryNotification: View = find(R.id.dialog_processing_onstreet_payment_retry_notification)
    val dialogProcessingOnstreetRetryGroup: View = find(R.id.dialog_processing_onstreet_retry_group)
    val retryButton: Button = find(R.id.dialog_processing_onstreet_retry_button)

    override fun getRoot(): View = rootView

    // A missing view fails at once with its resource name, as the generated bindings do.
    private fun <T : View> find(id: Int): T =
        rootView.findViewById(id)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))

    companion object {
        // The layout is always inflated unattached, so it takes parent's layout params without
        // being added; it is added afterwards only when attachToParent is true and parent is not
        // null.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            ProcessingOnStreetPaymentBinding(
                inflater.inflate(R.layout.dialog_processing_onstreet_payment, parent, false)
                    .also { if (attachToParent) parent?.addView(it) }
            )
    }
}

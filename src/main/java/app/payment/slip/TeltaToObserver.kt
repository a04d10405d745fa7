/*
 * Routes LiveData updates to the processing dialog. A single observer class serves many streams,
 * chosen by an action code. Each branch casts the untyped value to the type it expects, so a
 * stream paired with the wrong code fails with ClassCastException. Codes 0, 6 and 7 update the
 * dialog's own views. Codes 1 to 3 show child dialogs through the fragment's child
 * FragmentManager, and codes 4 and 5 open the approved or declined screen. Any other code shows a
 * message dialog on the host activity.
 */
package app.payment.slip

import android.content.Intent
import android.view.View
import androidx.lifecycle.Observer
import com.selvinor.enforcer.data.model.mapper.TeltaToApprovedMapper
import com.selvinor.enforcer.presentation.exitgate.teltato.TeltaToActivity
import com.selvinor.enforcer.presentation.exitgate.qiqopaymentapproved.TeltaToApprovedActivity
import com.selvinor.enforcer.presentation.exitgate.qiqopaymentdeclined.TeltaToDeclinedActivity
import com.selvinor.enforcer.presentation.exitgate.qiqopaymentprocessing.TeltaToProcessingDialogFragment

class TeltaToObserver(val fragment: TeltaToProcessingDialogFragment, val action: Int) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (action) {
            0 -> {
                val message = value as String
                TeltaToProcessingDialogFragment.TAG
                // Needs the dialog's binding to be set; the !! throws if the view is gone.
                fragment.binding!!.messageView.text = message
            }
            1 -> {
                // Action 1 shows the sheet only for true when it is not already shown. Actions 2
                // and 3 only check that the value is a Boolean; both true and false show the dialog.
                val show = value as Boolean
                TeltaToProcessingDialogFragment.TAG
                if (show && fragment.childFragmentManager.findFragmentByTag(TeltaToProcessingSheet.TAG) == null) {
                    fragment.loadingCallbacks.show(
                        fragment.childFragmentManager,
                        TeltaToProcessingSheet.TAG
                    )
                }
            }
            2 -> {
                value as Boolean
                TeltaToProcessingDialogFragment.TAG
                fragment.resultCallbacks.show(
                    fragment.childFragmentManager,
                    TeltaToNotificationDialog.TAG
                )
            }
            3 -> {
                value as Boolean
                TeltaToProcessingDialogFragment.TAG
                fragment.statusCallbacks.show(
                    fragment.childFragmentManager,
                    QiqoProcessingDialog.TAG
                )
            }
            4 -> {
                val paymentData = value as TeltaToApprovedMapper
                TeltaToProcessingDialogFragment.TAG
                val context = fragment.requireContext()

                val intent =
                    Intent(context, TeltaToApprovedActivity::class.java)
                // The approved payment data goes to TeltaToApprovedActivity as an extra. This
                // branch leaves the processing dialog and its activity open.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.putExtra(
                    TeltaToApprovedActivity.EXTRA_PAYMENT_APPROVED_DATA,
                    paymentData
                )
                context.startActivity(intent)
            }
            5 -> {
                val paymentExpiredData = value as TeltaToApprovedMapper
                TeltaToProcessingDialogFragment.TAG

                // Unlike action 4, this branch dismisses the dialog and starts the declined screen
                // with the expired payment data. It then finishes the host activity so that
                // activity is not left behind the new screen.
                fragment.dismiss()

                val context = fragment.requireContext()
                val intent =
                    Intent(context, TeltaToDeclinedActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.putExtra(
                    TeltaToDeclinedActivity.EXTRA_PAYMENT_APPROVED_DATA,
                    paymentExpiredData
                )
                context.startActivity(intent)

                fragment.requireActivity().finish()
            }
            6 -> {
                val show = value as Boolean
                TeltaToProcessingDialogFragment.TAG
                val binding = fragment.binding!!
                val retryNotification = binding.dialogProcessingTeltaToRetryNotification
                // GONE rather than INVISIBLE, so a hidden notice takes no layout space.
                retryNotification.visibility = if (show) View.VISIBLE else View.GONE
            }
            7 -> {
                val show = value as Boolean
                TeltaToProcessingDialogFragment.TAG
                val binding = fragment.binding!!
                val group = binding.dialogProcessingQiqoRetryGroup
                // Applies the same VISIBLE/GONE rule as action 6 to the retry group.
                group.visibility = if (show) View.VISIBLE else View.GONE
            }
            else -> {
                val message = value as String
                TeltaToProcessingDialogFragment.TAG
                // Any code outside 0 to 7 lands here, and the host activity must be a
                // TeltaToActivity or this cast throws.
                val activity = fragment.requireActivity() as TeltaToActivity
                activity.showMessageDialog(message)
            }
        }
    }
}

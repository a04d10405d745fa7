/*
 * Dialog button handler whose action depends on kind. Kind 0 is the exit confirmation's yes button
 * from PaymentExitFragment: it calls ActivityStack.finishAll and then opens home. Any other kind
 * requires a BarcodeScanTicketFragment owner, marks its view model as dismissed and closes the
 * dialog.
 */
package app.payment

import android.content.DialogInterface
import app.base2.WelneMexDetailsAdapter
import app.util.AppNavigator
import com.selvinor.enforcer.presentation.exitgate.barcodescanticket.BarcodeScanTicketFragment
import com.selvinor.enforcer.util.ActivityStack

class DialogClickHandler(val owner: WelneMexDetailsAdapter, val kind: Int) : DialogInterface.OnClickListener {
    override final fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            0 -> {
                val f = owner as PaymentExitFragment
                ActivityStack.finishAll()
                AppNavigator.openHome(f.requireContext(), false)
            }
            else -> {
                val f = owner as BarcodeScanTicketFragment
                f.viewModel.dialogDismissed = true
                dialog?.dismiss()
            }
        }
    }
}

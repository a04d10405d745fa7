/*
 * Handles taps on the two entry gate option buttons. Every kind first dismisses the sheet, then
 * uses the sheet's option handler, whose target must be a HomeFragment. Kind 0 opens the scanner
 * activity, and any other kind shows a non-cancelable ticket bottom sheet. When no handler is set,
 * a tap only dismisses the sheet.
 */
package entrygate

import android.content.Intent
import android.view.View
import callbacks.TicketCallback
import com.selvinor.enforcer.presentation.entrygate.scan.EntryGateScannerActivity
import com.selvinor.enforcer.presentation.home.HomeActivity
import app.membership.ui.TicketFragment
import app.home.HomeFragment

/**
 * Click listener for the buttons of the entry gate options bottom sheet.
 */
class DialogOptionClickListener(
    val dialog: EntryGateOptionsFragment,
    val kind: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        val d = dialog
        when (kind) {
            0 -> {
                d.dismiss()
                // Dismissal happens before this check, so a missing handler still closes the
                // sheet.
                val handler = d.optionHandler ?: return
                val context = (handler.target as HomeFragment).context
                // A detached home fragment has a null context, and then the scanner is not
                // launched.
                if (context != null) {
                    context.startActivity(Intent(context, EntryGateScannerActivity::class.java))
                }
            }
            else -> {
                d.dismiss()
                val handler = d.optionHandler ?: return
                val fragmentManager = (handler.target as HomeFragment).childFragmentManager
                val callback = TicketCallback(1)
                val bottomSheet = TicketFragment().apply {
                    isCancelable = false
                    this.callback = callback
                }
                bottomSheet.show(fragmentManager, "EntryGateBottomSheet")
                // The shown sheet is stored in HomeActivity's static current fragment, so code
                // reading that field afterwards sees this ticket sheet.
                HomeActivity.currentFragment = bottomSheet
            }
        }
    }
}

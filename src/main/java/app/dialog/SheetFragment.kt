package app.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.activity.ClickHandler
import app.barcodescan.ScanFragmentHolder
import app.base2.BaseBottomSheetFragment
import com.selvinor.enforcer.R
import com.selvinor.enforcer.util.font.GothamButton
import com.selvinor.enforcer.util.font.GothamTextView

/**
 * The "ticket has been paid" sheet of the ticket scanner, with an OK button that closes it. Its
 * dismissal lets the scanner take the next code (isFirstLoad), as the other scan sheets do.
 */
class SheetFragment : BaseBottomSheetFragment() {
    var host: ScanFragmentHolder? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.sheet_scan_message, container, false)
        view.requireViewById<GothamTextView>(R.id.scan_message_text).setText(R.string.scan_ticket_paid)
        view.requireViewById<GothamButton>(R.id.scan_message_button).setOnClickListener(ClickHandler(this, 26))
        return view
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        host?.let { it.fragment.viewModel.isFirstLoad = true }
    }
}

package app.gopay

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import app.barcodescan.ScanFragmentHolder
import app.base2.BaseBottomSheetFragment
import com.selvinor.enforcer.R
import com.selvinor.enforcer.util.font.GothamButton

/**
 * The ticket scanner's manual entry sheet (tag "ManualTicketBottomSheet"): a ticket number typed
 * in by hand is checked out as a scanned paper ticket would be.
 */
class GopayDialog : BaseBottomSheetFragment() {
    var host: ScanFragmentHolder? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.sheet_manual_ticket, container, false)
        val input = view.requireViewById<EditText>(R.id.manual_ticket_input)
        view.requireViewById<GothamButton>(R.id.manual_ticket_button).setOnClickListener {
            val ticketNumber = input.text.toString().trim()
            // An empty field keeps the sheet open.
            if (ticketNumber.isNotEmpty()) {
                host?.fragment?.viewModel?.checkout(ticketNumber)
                dismiss()
            }
        }
        return view
    }
}

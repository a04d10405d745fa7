package app.digitalticket

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base2.BaseBottomSheetFragment
import app.checkinout.ConfirmDialogListener
import com.selvinor.enforcer.R
import com.selvinor.enforcer.util.font.GothamButton
import com.selvinor.enforcer.util.font.GothamTextView

/**
 * The ticket scanner's "ticket cannot be processed" sheet (ticket not found, or a scan that ended
 * without a payment); the OK button closes it and the dismissal is reported to [presenter].
 */
class DigitalTicketDialog : BaseBottomSheetFragment() {
    var presenter: ConfirmDialogListener? = null

    /** The result sheet's name for [presenter]. */
    var listener: ConfirmDialogListener? by this::presenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.sheet_scan_message, container, false)
        view.requireViewById<GothamTextView>(R.id.scan_message_text).setText(R.string.scan_ticket_invalid)
        view.requireViewById<GothamButton>(R.id.scan_message_button).setOnClickListener { dismiss() }
        return view
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        presenter?.onDismiss()
    }
}

package app.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.activity.ClickHandler
import app.base2.BaseBottomSheetFragment
import app.checkinout.ConfirmDialogListener
import com.selvinor.enforcer.R
import com.selvinor.enforcer.util.font.GothamButton
import com.selvinor.enforcer.util.font.GothamTextView

/**
 * The "server busy" sheet: shows [label] (the server's message, or a general one when none is
 * given) and an OK button that closes it; its dismissal is reported to [host].
 */
class ActionSheetFragment : BaseBottomSheetFragment() {
    var host: ConfirmDialogListener? = null
    var label: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.sheet_scan_message, container, false)
        view.requireViewById<GothamTextView>(R.id.scan_message_text).text =
            if (label.isNullOrEmpty()) getString(R.string.scan_server_busy) else label
        view.requireViewById<GothamButton>(R.id.scan_message_button).setOnClickListener(ClickHandler(this, 25))
        return view
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        host?.onDismiss()
    }
}

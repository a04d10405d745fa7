package app.emoney.tapcard

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.selvinor.enforcer.R
import com.selvinor.enforcer.util.font.GothamButton
import com.selvinor.enforcer.util.font.GothamTextView
import com.selvinor.enforcer.util.setDebouncedClickListener

/**
 * Shown when the reader saw a different card from the one the payment started with.
 * Its button closes it, and every dismissal runs dismissAction.
 */
class CardRetrySheet : BottomSheetDialogFragment() {

    /**
     * Set by the owner. When it is null, dismissal does nothing extra.
     */
    var dismissAction: (() -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The same title, message and button layout as CardErrorSheet.
        val view = inflater.inflate(R.layout.base_alert_sheet, container, false)
        view.findViewById<GothamTextView>(2131361974)?.text = "Kartu berbeda"
        view.findViewById<GothamTextView>(2131361977)?.text = "Tempelkan kartu yang sama dengan kartu yang pertama kali ditempelkan"
        view.findViewById<GothamButton>(2131361973)?.setDebouncedClickListener {
            dismiss()
        }
        return view
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissAction?.invoke()
    }
}

/*
 * Builds a confirmation dialog from an inflated layout that holds two buttons, and wires each
 * button to a DialogClickListener. The first button starts the quick book load and then closes the
 * dialog, while the second only closes it. hostRef must be set by whoever shows the dialog, or the
 * first button also just closes it.
 */
package app.ui.quickbook

import android.app.Dialog
import android.os.Bundle
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.selvinor.enforcer.util.EnforcerGateway

class ConfirmDialogFragment : DialogFragment() {
    /**
     * Read by DialogClickListener at click time. Its target must be a QuickBookFragment, and while
     * this is null the first button only dismisses.
     */
    var hostRef: EnforcerGateway? = null
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Use the Builder class for convenient dialog construction.
        val builder = MaterialAlertDialogBuilder(requireContext())
        val view = layoutInflater.inflate(2131558525, null, false)
        // id is reassigned before each lookup, so when a button is missing the exception below
        // names the exact view that was not found.
        var id = 2131362137
        val first = ViewBindings.findChildViewById<MaterialButton>(view, id)
        if (first != null) {
            id = 2131362139
            val second = ViewBindings.findChildViewById<MaterialButton>(view, id)
            if (second != null) {
                val root = view as LinearLayout
                first.setOnClickListener(DialogClickListener(dialog = this@ConfirmDialogFragment, index = 0))
                second.setOnClickListener(DialogClickListener(dialog = this@ConfirmDialogFragment, index = 1))
                builder.setView(root)

                // Create the AlertDialog object and return it.
                return builder.create()
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}

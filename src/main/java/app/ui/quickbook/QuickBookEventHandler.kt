/*
 * Callback for several fragment events, with kind choosing which one. Kind 0 opens the
 * loadStateHelper dialog, 1 shows or hides the shared loading dialog, 2 shows a message, 3 shows a
 * sync error toast, and any other kind writes an Int into tvCount. Each branch casts value to the
 * type it expects, so a value of another type throws.
 */
package app.ui.quickbook

import android.widget.Toast
import app.base.MessageDialog
import com.google.android.material.textview.MaterialTextView
import com.selvinor.enforcer.R

class QuickBookEventHandler(
    private val fragment: QuickBookFragment,
    private val kind: Int,
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // The cast is the only check on this Boolean; its value is not used.
                value as Boolean
                fragment.loadStateHelper.show(fragment.childFragmentManager, "q4.b")
            }

            1 -> {
                val it = value as Boolean
                if (it) {
                    fragment.childFragmentManager.run {
                        MessageDialog.loadingDialog.show(this, "loading")
                    }
                } else {
                    // Dismissing only while the dialog is added means a false value with no dialog
                    // on screen does nothing.
                    MessageDialog.loadingDialog.run { if (isAdded) dismiss() }
                }
            }

            2 -> {
                // A null message still reaches the dialog, as the text "null" produced by Kotlin's
                // toString.
                val it = value as String?
                fragment.requireContext().also { context ->
                    MessageDialog.showMessage(context, it.toString())
                }
            }

            3 -> {
                value as Boolean
                fragment.apply {
                    Toast.makeText(requireContext(), getString(R.string.sync_error), Toast.LENGTH_SHORT).show()
                }
            }

            else -> {
                val it = value as Int
                fragment.binding!!.apply {
                    (tvCount as MaterialTextView).text = it.toString()
                }
            }
        }
    }
}

/*
 * Turns view-model events into updates of CreateReportFragment's screen. Each instance holds one
 * action code, and invoke uses that code to decide whether the event value p1 is shown as text,
 * read as a flag, used as a list or ignored.
 */
package app.report.ui

import android.app.Activity
import android.widget.ArrayAdapter
import app.base.MessageDialog

class CreateReportCallback(val owner: CreateReportFragment, val action: Int) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when(action) {
            0 -> MessageDialog.showMessage(owner.requireContext(), p1.toString())
            1 -> MessageDialog.showMessage(owner.requireContext(), "Invalid plate number!")
            2 -> MessageDialog.showMessage(owner.requireContext(), owner.requireContext().resources.getString(2131951651))
            3 -> {
                // A true value shows the shared loading dialog. A false value dismisses it only
                // when it is added, so false does nothing if no dialog is showing.
                if (p1 as Boolean) {
                    MessageDialog.loadingDialog.show(owner.childFragmentManager, "loading")
                } else {
                    val loadingDialog = MessageDialog.loadingDialog
                    if (loadingDialog.isAdded) {
                        loadingDialog.dismiss()
                    }
                }
            }
            4 -> {
                val categories = p1 as List<*>?
                val adapter = ArrayAdapter(owner.requireContext(), androidx.appcompat.R.layout.support_simple_spinner_dropdown_item, categories!!)
                (owner.binding!!.dropdown as com.google.android.material.textfield.MaterialAutoCompleteTextView).setAdapter(adapter)
            }
            5 -> {
                owner.binding!!.fieldFour.setText(p1 as String?)
            }
            else -> {
                // Any other code, such as 6, ignores p1 and closes the host activity with
                // RESULT_OK.
                owner.activity?.setResult(Activity.RESULT_OK)
                owner.activity?.finish()
            }
        }
    }
}

/*
 * Routes one untyped update to the sync screen by the kind fixed at construction. Each branch
 * casts data to the one type it expects, so pairing a kind with another payload throws
 * ClassCastException. Branches act on the fragment's view model, list adapter, binding views or
 * the shared loading dialog. Kinds 2 and 6 and the fallback also need the binding to be non-null.
 */
package app.onstreet2

import app.binding.actionButton
import app.binding.dialogItemDescription
import app.binding.secondaryValue
import android.view.View
import androidx.lifecycle.viewModelScope
import com.selvinor.enforcer.R
import app.base.MessageDialog
import kotlinx.coroutines.launch

/**
 * Observer callback of the on-street sync screen; [kind] selects which update is handled.
 */
class SyncOnStreetCallback(
    val fragment: SyncOnStreetFragment,
    val kind: Int,
) : Function1<Any?, Unit> {

    override fun invoke(data: Any?) {
        val f = fragment
        when (kind) {
            0 -> {
                val payload = data as SyncOnStreetDataModel
                val viewModel = f.viewModel
                // Kind 0 starts the sync inside the view model's scope, so the work is tied to the
                // view model's lifetime rather than to the fragment's view.
                viewModel.viewModelScope.launch { OnStreetSyncTask(viewModel, payload).sync() }
            }
            1 -> {
                @Suppress("UNCHECKED_CAST") val items = data as List<SyncOnStreetDataModel>
                f.adapter.submitList(items)
            }
            2 -> {
                val enabled = data as Boolean
                f.binding!!.actionButton.isEnabled = enabled
            }
            3 -> {
                val show = data as Boolean
                if (show) {
                    // The loading dialog is one shared instance. Hiding checks isAdded first, so a
                    // hide request while nothing is shown does nothing.
                    MessageDialog.listener.show(f.childFragmentManager, "loading")
                } else {
                    val dialog = MessageDialog.listener
                    if (dialog.isAdded) dialog.dismiss()
                }
            }
            4 -> {
                // A null message still goes through toString, so it is shown as the literal text
                // null.
                val message = data as String?
                MessageDialog.showMessage(f.requireContext(), message.toString())
            }
            // Kind 5 ignores data and always shows the fixed success string.
            5 -> MessageDialog
                .showMessage(f.requireContext(), f.getString(R.string.accountProfileDataSuccess2))
            6 -> {
                val show = data as Boolean
                f.binding!!.dialogItemDescription.visibility = if (show) View.VISIBLE else View.GONE
            }
            else -> {
                // Every kind other than 0 to 6 lands here and must carry an Int. For example, 12
                // makes the label read Total Data : 12.
                val total = data as Int
                f.binding!!.secondaryValue.text = String.format("Total Data : %s", total.toString())
            }
        }
    }
}

package app.base

import android.app.Dialog
import android.os.Bundle
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/**
 * Blocking "please wait" dialog: an indeterminate spinner that the user cannot cancel; the code
 * that shows it dismisses it when the work ends.
 */
class LoadingDialogFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        isCancelable = false
        val spinner = ProgressBar(requireContext())
        spinner.isIndeterminate = true
        val padding = (24 * resources.displayMetrics.density).toInt()
        spinner.setPadding(padding, padding, padding, padding)
        return AlertDialog.Builder(requireContext())
            .setView(spinner)
            .setCancelable(false)
            .create()
    }
}

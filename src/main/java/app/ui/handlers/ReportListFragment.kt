package app.ui.handlers

import app.base2.BaseDialogFragment

/**
 * The base of the BNI initialization screen: its errors show in the shared error dialog.
 */
abstract class ReportListFragment : BaseDialogFragment() {

    fun showErrorAlert(message: String) {
        showErrorDialog(message)
    }
}

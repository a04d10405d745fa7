/*
 * Shows a one-button Material alert with a message from any Context, where the OK button uses
 * DismissDialogListener(0). The companion also creates shared MessageDialog and
 * LoadingDialogFragment objects when it first loads.
 */
package app.base

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.selvinor.enforcer.R

class MessageDialog : AppCompatActivity() {
    companion object {
        @JvmField
        val instance = MessageDialog()
        val listener = LoadingDialogFragment()

        fun showMessage(context: Context, message: String?) {
            MaterialAlertDialogBuilder(context)
                .setMessage(message)
                .setPositiveButton(context.getString(R.string.ok),
                    DismissDialogListener(0)
                ).show()
        }
    }
}

/*
 * Routes a click on a MessageDialogFragment button. POSITIVE runs the dialog's positiveAction and
 * then dismisses only when dismissOnAction is set; any other action value just dismisses the
 * dialog.
 */
package app.dialog

import android.view.View

class DialogClickListener(val dialog: MessageDialogFragment, val action: Int) : View.OnClickListener {
    companion object {
        const val POSITIVE = 0
        const val NEGATIVE = 1
    }

    override fun onClick(v: View?) {
        val fragment = dialog
        if (action == POSITIVE) {
            fragment.positiveAction?.invoke()
            if (fragment.dismissOnAction) fragment.dismiss()
        } else {
            fragment.dismiss()
        }
    }
}

/*
 * Forwards a confirm dialog's button click to its positive or negative callback, then dismisses
 * with state loss allowed, so dismissing after state is saved does not throw.
 */
package app.widget

import android.view.View

class ButtonClickListener(
    private val dialog: ConfirmDialogFragment,
    private val which: Int
) : View.OnClickListener {

    // which == 0 is the positive button, anything else the negative one
    override fun onClick(v: View?) {
        when (which) {
            0 -> {
                dialog.positiveListener()
                dialog.dismissAllowingStateLoss()
            }
            else -> {
                dialog.negativeListener(dialog)
                dialog.dismissAllowingStateLoss()
            }
        }
    }
}

/*
 * Show listener that sets dialogShown once the dialog is on screen. Kind 0 sets it on the owner
 * itself, while 1, 2 and any other value cast owner to the matching slide fragment, so a wrong
 * owner type makes the cast throw.
 */
package app.base2

import android.content.DialogInterface
import app.dialog.SlideFiveFragment
import app.dialog.SlideFourFragment
import app.dialog.SlideSixFragment

class BottomSheetShowListener(
    val owner: BaseBottomSheetFragment,
    val kind: Int,
) : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface?) {
        when (kind) {
            0 -> owner.dialogShown = true
            1 -> {
                val f = owner as SlideFourFragment
                f.dialogShown = true
            }
            2 -> {
                val f = owner as SlideFiveFragment
                f.dialogShown = true
            }
            else -> {
                val f = owner as SlideSixFragment
                f.dialogShown = true
            }
        }
    }
}

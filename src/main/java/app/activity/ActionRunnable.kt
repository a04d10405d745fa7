package app.activity

import app.base2.BaseDialogFragment
import reactive.CompletionAction

// Both ids hide the progress indicator of the holder's fragment.
class ActionRunnable(val `$action`: DatabaseHolder, val `$id`: Int) : CompletionAction {
    /**
     * Casts the holder's fragment to BaseDialogFragment, so a holder with another fragment type
     * throws.
     */
    override fun run() {
        when (`$id`) {
            0 -> {
                (`$action`.fragment as BaseDialogFragment).hideProgress()
            }
            else -> {
                (`$action`.fragment as BaseDialogFragment).hideProgress()
            }
        }
    }
}

/*
 * Dialog click listener that finishes the activity hosting the given TicketDetailFragment,
 * whatever the key or button; nothing happens once the fragment has no activity.
 */
package app.injection

import android.content.DialogInterface

class FinishActivityListener(
    private val fragment: TicketDetailFragment,
    private val key: Int
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (key) {
            0 -> {
                fragment.activity?.finish()
            }

            else -> {
                fragment.activity?.finish()
            }
        }
    }
}

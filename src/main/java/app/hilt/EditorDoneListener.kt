/*
 * Handles the keyboard's Done action on a GothamEditText by clearing its focus and passing false
 * to setEnabledDelayed on the host HomeActivity. Id 0 treats the fragment as
 * OnStreetActivityFragment, and any other id treats it as ActivityHistoryFragment.
 */
package app.hilt

import android.widget.TextView
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import com.selvinor.enforcer.presentation.home.HomeActivity
import com.selvinor.enforcer.util.font.GothamEditText
import app.base2.BaseDialogFragment
import history2.ActivityHistoryFragment
import history2.hostNavigator

class EditorDoneListener(
    private val editText: GothamEditText,
    private val fragment: BaseDialogFragment,
    private val id: Int
) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        when (id) {
            0 -> {
                // A fragment of the wrong type for this id makes the cast throw
                // ClassCastException.
                val host = (fragment as OnStreetActivityFragment)

                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    editText.clearFocus()
                    (host.hostNavigator as HomeActivity?)?.setEnabledDelayed(false)
                }
                // Returning false leaves the action unconsumed, so the default editor-action
                // handling still runs.
                return false
            }
            else -> {
                val host = (fragment as ActivityHistoryFragment)

                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    editText.clearFocus()
                    (host.hostNavigator as HomeActivity?)?.setEnabledDelayed(false)
                }
                return false
            }
        }
    }
}

/*
 * Handles focus changes for three kinds of target chosen by id: 0 for OnStreetActivityFragment, 1
 * for ActivityHistoryFragment, and any other id for an array of EditTexts. For the fragments,
 * gaining focus passes the activity's currently focused view to focusAndShowKeyboard, and the
 * focus state goes to setEnabledDelayed on the host HomeActivity. For the array, the keyboard is
 * hidden through InputMethodManager.
 */
package app.hilt

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.selvinor.enforcer.presentation.home.HomeActivity
import history2.ActivityHistoryFragment
import history2.hostNavigator

class FragmentFocusListener(
    private val target: Any,
    private val id: Int
) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        when (id) {
            0 -> {
                val fragment = (target as OnStreetActivityFragment)

                if (hasFocus) {
                    // If the fragment is detached or no view holds focus, the keyboard step is
                    // skipped, but setEnabledDelayed still runs.
                    fragment.activity?.currentFocus?.let {
                        fragment.focusAndShowKeyboard(it)
                    }
                }
                (fragment.hostNavigator as HomeActivity?)?.setEnabledDelayed(hasFocus)
            }
            1 -> {
                val fragment = (target as ActivityHistoryFragment)

                if (hasFocus) {
                    fragment.activity?.currentFocus?.let {
                        fragment.focusAndShowKeyboard(it)
                    }
                }
                (fragment.hostNavigator as HomeActivity?)?.setEnabledDelayed(hasFocus)
            }
            else -> {
                // Date text fields: once none of them has focus, the keyboard is hidden.
                val editTexts = target as Array<out EditText>
                // Hiding happens only when no field in the array still has focus, so one field
                // losing focus while another holds it leaves the keyboard up.
                if (editTexts.none { it.hasFocus() }) {
                    (v.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                        .hideSoftInputFromWindow(v.windowToken, 0)
                }
            }
        }
    }
}

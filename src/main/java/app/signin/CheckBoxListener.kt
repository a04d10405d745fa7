/*
 * Handles check changes on the login form's two checkboxes by a type code: 0 saves or clears the
 * remembered login details, and 1 hides the keyboard and then shows or masks the password field.
 */
package app.signin

import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.widget.CompoundButton


class CheckBoxListener(private val testFragment: Any, private val type: Int) :
    CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (type) {
            // Reads checkTwo from the binding instead of the isChecked argument. Any type other
            // than 0 or 1 does nothing.
            0 -> {
                (testFragment as LoginFragment).run {
                    if (binding!!.checkTwo.isChecked) {
                        rememberCredentials(true)
                    } else {
                        rememberCredentials(false)
                    }
                }
            }
            1 -> {
                (testFragment as LoginFragment).run {
                    hideKeyboard(activity?.currentFocus)
                    if (binding!!.checkOne.isChecked) binding!!.subtitleView.transformationMethod =
                        HideReturnsTransformationMethod.getInstance()
                    else binding!!.subtitleView.transformationMethod =
                        PasswordTransformationMethod.getInstance()
                }
            }
        }
    }

}

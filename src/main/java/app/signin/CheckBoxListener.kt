package app.signin

import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView


class CheckBoxListener(private val testFragment: Any, private val type: Int) :
    CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (type) {
            0 -> {
                (testFragment as LoginFragment).run {
                    if ((binding!!.checkTwo as CheckBox).isChecked) {
                        rememberCredentials(true)
                    } else {
                        rememberCredentials(false)
                    }
                }
            }
            1 -> {
                (testFragment as LoginFragment).run {
                    hideKeyboard(activity?.currentFocus)
                    if ((binding!!.checkOne as CheckBox).isChecked) (binding!!.subtitleView as TextView).transformationMethod =
                        HideReturnsTransformationMethod.getInstance()
                    else (binding!!.subtitleView as TextView).transformationMethod =
                        PasswordTransformationMethod.getInstance()
                }
            }
        }
    }

}

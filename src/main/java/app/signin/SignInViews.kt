package app.signin

import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import android.text.method.TransformationMethod

/*
 * The sign-in form's binding (FormLayoutBinding) keeps its views as plain Views; these read them as
 * what they are: the email, password and host fields and the device id (text views) and the two
 * check boxes (show password, remember me).
 */
internal var View.isChecked: Boolean
    get() = (this as CheckBox).isChecked
    set(value) {
        (this as CheckBox).isChecked = value
    }

internal var View.text: CharSequence?
    get() = (this as TextView).text
    set(value) {
        (this as TextView).text = value
    }

@JvmName("setTextOf")
internal fun View.setText(text: CharSequence?) = (this as TextView).setText(text)

internal var View.transformationMethod: TransformationMethod?
    get() = (this as TextView).transformationMethod
    set(value) {
        (this as TextView).transformationMethod = value
    }

internal fun View.setButtonDrawable(resId: Int) = (this as CheckBox).setButtonDrawable(resId)

internal fun View.setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener) =
    (this as CheckBox).setOnCheckedChangeListener(listener)

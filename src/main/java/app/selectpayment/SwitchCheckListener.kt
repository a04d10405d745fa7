/*
 * Copies a switch's checked state into the fragment's pendingCallback: type 0 sets
 * firstSwitchChecked, and any other type sets secondSwitchChecked.
 */
package app.selectpayment

import android.widget.CompoundButton

class SwitchCheckListener(val callback: SelectPaymentTypeFragment, val type: Int) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
        when(type){
            0 -> callback.pendingCallback.firstSwitchChecked = isChecked
            else -> callback.pendingCallback.secondSwitchChecked = isChecked
        }
    }

}

/*
 * Observes two payment events for SelectPaymentTypeFragment: type 0 shows an offline message, and
 * any other type tells the fragment's adapter, if present, that payment was confirmed.
 */
package app.selectpayment

import androidx.lifecycle.Observer

class PaymentEventObserver(val callback: SelectPaymentTypeFragment, val type: Int) : Observer<Any> {
    override fun onChanged(value: Any) {
        when(type){
            0 -> {
                value as Boolean
                callback.showMessage("Device Offline,silahkan pilih metode pembayaran yang lain")
            }
            else -> {
                value as Pair<*, *>
                callback.adapter?.onPaymentConfirmed()
            }
        }
    }

}

package app.selectpayment

import androidx.fragment.app.Fragment

/**
 * What the e-money tap sheet reports back to the payment screen that opened it.
 */
interface SensorListView {
    /** The payment screen, whose host receives the e-money payment. */
    val paymentFragment: Fragment

    /** The sheet's cancel button. */
    fun onClick()

    /** The card could not be read or debited. */
    fun onCardTapFailed()
}

package app.qris

import app.selectpayment.SelectPaymentTypeFragment
import com.selvinor.library.valbelor.manager.qris_tap.QrisTapListener

/**
 * Takes the outcome of a QRIS Tap for [fragment]: a payload read from the customer's phone goes to
 * the payment screen's host and closes the sheet; a failed read shows the error sheet, whose
 * closing starts listening again.
 */
class QrisTapListener2(private val fragment: QrisTapFragment) : QrisTapListener {

    override fun onQrisRead(qris: String) {
        // The sheet is shown by SelectPaymentTypeFragment in its own child fragment manager.
        (fragment.parentFragment as? SelectPaymentTypeFragment)?.adapter?.onQrCodeScanned(qris)
        fragment.dismiss()
    }

    override fun onQrisError(message: String) {
        // Shown once at a time; a second error while it is up is dropped.
        if (!fragment.errorSheet.isAdded) {
            fragment.errorSheet.show(fragment.childFragmentManager, QrisErrorSheet::class.java.canonicalName)
        }
    }
}

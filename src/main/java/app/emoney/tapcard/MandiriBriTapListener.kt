/*
 * Turns reader events for the BCA, BRI and Mandiri card families into actions on the host
 * fragment. onStart turns loading on, and a successful deduction goes to the view model's card-log
 * request. Errors, the grace period and the timing cases each show a dialog or one of the host's
 * sheets.
 */
package app.emoney.tapcard

import com.selvinor.library.valbelor.manager.bca_flazz.BcaFlazzListener
import com.selvinor.library.valbelor.manager.bri_brizzi.BriBrizziListener
import com.selvinor.library.valbelor.manager.emoney_mandiri.EmoneyMandiriListener

class MandiriBriTapListener(
    val host: EmoneyTapCardFragment,
    val variant: Int,
) : BcaFlazzListener,
    BriBrizziListener,
    EmoneyMandiriListener {

    override fun onDeductError() {
        EmoneyTapCardFragment.showPaymentHelpSheet(host)
    }

    override fun onDeductSuccess(cardNumber: String, price: Int, log: String) {
        host.viewModel.buildCardLogRequest(cardNumber, log, host.cardNumber, price)
    }

    override fun onGracePeriod() {
        host.gracePeriodSheet.show(host.childFragmentManager, "a4.j")
    }

    override fun onInsufficientBalance() {
        EmoneyTapCardFragment.showInsufficientBalanceSheet(host)
    }

    override fun onInvalidCard() {
        EmoneyTapCardFragment.showMessageDialogFor(host)
    }

    /**
     * The partial and under-ten-second cases show two different host sheets, cardInvalidSheet and
     * cardInvalidSheetV2, each under its own tag.
     */
    override fun onPartial10Second() {
        host.cardInvalidSheet.show(host.childFragmentManager, "a4.m")
    }

    override fun onPaymentUnder10Second() {
        host.cardInvalidSheetV2.show(host.childFragmentManager, "a4.n")
    }

    override fun onStart() {
        host.viewModel.loadingState.postValue(true)
    }

    override fun onTapAnotherCard() {
        host.cardRetrySheet.show(host.childFragmentManager, "a4.p")
    }
}

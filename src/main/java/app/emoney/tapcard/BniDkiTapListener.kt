/*
 * Turns card-reader events for the BNI and DKI card families into actions on the host fragment.
 * onStart turns the loading state on. A successful deduction passes the card number, log and price
 * to the view model's card-log request. Every other callback reports a failure by showing one of
 * the host's dialogs or sheets.
 */
package app.emoney.tapcard

import com.selvinor.library.valbelor.manager.bni_tapcash.BniTapcashListener
import com.selvinor.library.valbelor.manager.dki_jackcard.DkiJakCardListener

class BniDkiTapListener(
    val host: EmoneyTapCardFragment,
    val variant: Int,
) : BniTapcashListener,
    DkiJakCardListener {

    override fun onDeductError() {
        EmoneyTapCardFragment.showPaymentHelpSheet(host)
    }

    override fun onDeductSuccess(cardNumber: String, price: Int, log: String) {
        host.viewModel.buildCardLogRequest(cardNumber, log, host.cardNumber, price)
    }

    override fun onDisabledCard() {
        EmoneyTapCardFragment.showMessageDialog(host, "Kartu belum diaktifkan", "Kartu tidak bisa dipakai karena belum diaktifkan, gunakan kartu lain")
    }

    override fun onExpiredCard() {
        EmoneyTapCardFragment.showMessageDialog(host, "Kartu anda kedaluwarsa", "Kartu ini tidak bisa dipakai karena sudah kedaluwarsa, gunakan kartu lain")
    }

    override fun onInsufficientBalance() {
        EmoneyTapCardFragment.showInsufficientBalanceSheet(host)
    }

    override fun onInvalidCard() {
        EmoneyTapCardFragment.showMessageDialogFor(host)
    }

    override fun onSamNotMarried() {
        // Unlike the card errors, this case sends the user to store the BNI PSAM marriage code in
        // settings rather than to another card.
        EmoneyTapCardFragment.showMessageDialog(host, "SAM BNI belum marriage", "Silahkan ke setting di menu initialize PSAM BNI dan simpan marriage code")
    }

    override fun onStart() {
        // Only turns loading on; nothing in this class sets it back to false.
        host.viewModel.loadingState.postValue(true)
    }

    override fun onTapAnotherCard() {
        host.cardRetrySheet.show(host.childFragmentManager, "a4.p")
    }

    override fun onTapcashKsiError() {
        EmoneyTapCardFragment.showMessageDialog(host, "Kartu BNI tidak dikenal", "Kartu BNI tidak dikenal, harap gunakan kartu lain")
    }
}

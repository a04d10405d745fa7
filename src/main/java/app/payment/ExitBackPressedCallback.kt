package app.payment

import androidx.activity.OnBackPressedCallback

/**
 * Back on the payment-exit screen asks for confirmation instead of leaving the unfinished
 * transaction.
 */
class ExitBackPressedCallback(private val fragment: PaymentExitFragment) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        fragment.showExitConfirmation()
    }
}

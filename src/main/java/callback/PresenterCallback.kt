package callback

import app.base2.BaseDialogFragment
import presenter.PaymentApprovedPresenter

/**
 * The payment-approved presenter's error callback (kind 25, the checkout notification): the view,
 * kept in the presenter's first slot, shows the error; the screen stays filled.
 */
class PresenterCallback(val presenter: PaymentApprovedPresenter, val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val error = value as Throwable
        (presenter.first as BaseDialogFragment).showError(error.message, error)
    }
}

package app.onstreet.payment

import android.text.format.DateUtils
import android.view.View
import com.selvinor.enforcer.data.model.mapper.OnStreetPaymentApprovedMapper

/** What the QRIS screen does with each state its view model publishes. */

/** Branch of [QrisPaymentInvokeHandler] that shows (true) or clears (false) the error group. */
private const val ERROR_BRANCH = 6

internal fun View.show() {
    visibility = View.VISIBLE
}

internal fun View.hide() {
    visibility = View.GONE
}

/** A first answer has arrived, so the loading group goes. */
internal fun OnStreetQrisPaymentFragment.onLoaded() {
    binding!!.groupLoadingQris.hide()
}

/** The payment is approved: the approved screen opens and this one closes. */
internal fun OnStreetQrisPaymentFragment.render(payment: OnStreetPaymentApprovedMapper) {
    QrisPaymentInvokeHandler(this, 0).invoke(payment)
}

/**
 * A declined payment opens the declined screen. Any other error shows the error group and its
 * message; renewing starts the payment again.
 */
internal fun OnStreetQrisPaymentFragment.onError(error: Any) {
    if (error is OnStreetPaymentApprovedMapper) {
        QrisPaymentInvokeHandler(this, 1).invoke(error)
        return
    }
    QrisPaymentInvokeHandler(this, ERROR_BRANCH).invoke(true)
    binding!!.tvRenewQr.show()
    binding!!.tvRenewQr.setOnClickListener { viewModel.start() }
    QrisPaymentInvokeHandler(this, 3).invoke(error.toString())
}

/** true while the payment is being started. */
internal fun OnStreetQrisPaymentFragment.onState(loading: Any) {
    binding!!.groupLoadingQris.visibility = if (loading == true) View.VISIBLE else View.GONE
}

/** The payment waits for the customer: the QR, its amount and total are shown. */
internal fun OnStreetQrisPaymentFragment.onPending(qr: Any) {
    QrisPaymentInvokeHandler(this, 2).invoke(qr)
}

/** Milliseconds left, shown as mm:ss. */
internal fun OnStreetQrisPaymentFragment.formatTimer(millisLeft: Any): String =
    DateUtils.formatElapsedTime((millisLeft as Long) / 1000)

/** Leaves the payment screen for home. */
internal fun OnStreetQrisPaymentFragment.exit() {
    (activity as? OnStreetQrisPaymentActivity)?.onClickExitButton()
}

/** Time ran out: the renew option is offered while timeoutState is true, and renewing polls again. */
internal fun OnStreetQrisPaymentFragment.clicked() {
    QrisPaymentInvokeHandler(this, 5).invoke(viewModel.timeoutState.value == true)
    binding!!.tvRenewQr.setOnClickListener(QrisPaymentClickHandler(this, 1))
}

/** The tickets the approved payment settles: the one ticket it names, none without a number. */
internal val OnStreetPaymentApprovedMapper.payload: List<String>
    get() = listOfNotNull(ticketNumber)

package app.payment.slip

import com.selvinor.enforcer.presentation.exitgate.qiqopaymentprocessing.TeltaToProcessingViewModel
import com.selvinor.enforcer.util.SingleLiveEvent
import sync.worker.WorkScheduler

// The app-payment processing events under the names the payment steps set them by; each is one of
// the view model's events, which the processing screen observes.

/** The server still waits for the customer's payment: the processing sheet. */
val TeltaToProcessingViewModel.pendingPayment: SingleLiveEvent<Any?> get() = qrPaymentApproved

/** The chosen method cannot pay this ticket: the notification dialog. */
val TeltaToProcessingViewModel.paymentMethodUnavailable: SingleLiveEvent<Any?> get() = qrPaymentDenied

/** The coupon was refused: the status dialog. */
val TeltaToProcessingViewModel.invalidCoupon: SingleLiveEvent<Any?> get() = qrPaymentStatus

val TeltaToProcessingViewModel.maxCouponRedeemed: SingleLiveEvent<Any?> get() = qrPaymentStatus

val TeltaToProcessingViewModel.paymentApproved: SingleLiveEvent<Any?> get() = ticketPaymentApproved

val TeltaToProcessingViewModel.paymentFailed: SingleLiveEvent<Any?> get() = ticketPaymentDenied

/** The "checking again" notice of the retry. */
val TeltaToProcessingViewModel.retryNotificationVisible: SingleLiveEvent<Any?> get() = retryError

/** The retry buttons. */
val TeltaToProcessingViewModel.retryGroupVisible: SingleLiveEvent<Any?> get() = requestError

/** The server's message for a refused payment: a message dialog. */
val TeltaToProcessingViewModel.errorMessage: SingleLiveEvent<Any?> get() = failureReason

/** Runs one payment attempt again. */
suspend fun processTeltaTo(viewModel: TeltaToProcessingViewModel) = PaymentResultCoroutine(viewModel).run()

/** Looks up the stored parking slip of a ticket number. */
class ParkingSlipLookupCoroutine(
    private val viewModel: TeltaToProcessingViewModel,
    private val ticketNumber: String
) {
    suspend fun lookup() = lookupParkingSlip(viewModel, ticketNumber)
}

/** Sends the stored parking slips to the server once the network allows. */
fun WorkScheduler.startPaymentWorker() = enqueueParkingSlipSync()

/** Updates the stored slip with the server's payment, then syncs. */
fun WorkScheduler.updateTicketPayment(ticketNumber: String?, paymentMethod: String?, updatedAt: String?) =
    enqueueParkingSlipUpdate(ticketNumber, paymentMethod, updatedAt)

// The processing screen's retry notice and retry group in DualButtonGroupBinding.
val app.binding.DualButtonGroupBinding.dialogProcessingTeltaToRetryNotification: android.view.View get() = primaryButton
val app.binding.DualButtonGroupBinding.dialogProcessingQiqoRetryGroup: android.view.View get() = passkeyActionGroup

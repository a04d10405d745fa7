/*
 * Settles the payment for the scanned ticket and reports the outcome through the view model's
 * observable fields. It first looks up stored parking slips for the ticket on the IO dispatcher
 * and stops if none are found. For any payment method type other than the one compared against, it
 * starts the payment worker and builds an approval from the first stored slip. For that one type,
 * it submits the slip through SubmitSlipPaymentCoroutine and maps the response status or error
 * title onto view model fields. Every field write happens after withContext has returned, on the
 * caller's dispatcher.
 */
package app.payment.slip

import com.selvinor.enforcer.data.model.PaymentStatus
import com.selvinor.enforcer.data.model.mapper.TeltaToApprovedMapper
import com.selvinor.enforcer.presentation.exitgate.qiqopaymentprocessing.TeltaToProcessingViewModel
import com.selvinor.enforcer.util.EnforcerUtils
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PaymentResultCoroutine(private val viewModel: TeltaToProcessingViewModel) {
    suspend fun run() {
        val ticketNumber = viewModel.qiqoQrCode?.ticketNumber.toString()
        val slips = withContext(Dispatchers.IO) {
            ParkingSlipLookupCoroutine(viewModel, ticketNumber).lookup()
        }
        // An empty lookup result ends the run with no field set, so the screen receives neither an
        // approval nor an error.
        if (slips.isEmpty()) return
        if (viewModel.paymentMethodType != "SELVINOR") {
            // Other payment types: start the payment worker and show the approval from the stored slip.
            viewModel.enforcerWorkerManager.startPaymentWorker()
            val slip = slips[0].parkingSlip
            val payment = slips[0].parkingSlipPayments[0]

            // Missing payment amounts default to 0. For example, a payment with a null totalAmount
            // yields both totalAmount 0 and amount 0, since both read the same field.
            val approvedMapper = TeltaToApprovedMapper(
                locationName = viewModel.sharedPreferencesManager.getLocationName(),
                ticketNumber = slip.parkingSlipNumber,
                checkinTime = slip.checkinTime,
                checkoutTime = slip.checkoutTime,
                duration = slip.duration,
                vehicleType = slip.vehicleType,
                vehiclePlateNumber = slip.vehiclePlateNumber,
                totalAmount = payment?.totalAmount ?: 0,
                agentUuid = slip.agentUuid,
                slotNumber = "-",
                subTotalCharge = payment?.subAmount ?: 0,
                paymentMethod = payment?.paymentMethod,
                refNumber = payment?.refNumber,
                amount = payment?.totalAmount ?: 0,
                appliedDiscountAmount = payment?.appliedDiscountAmount ?: 0
            )
            viewModel.paymentApproved.value = approvedMapper
        } else {
            try {
                val response = withContext(Dispatchers.IO) {
                    SubmitSlipPaymentCoroutine(viewModel, slips).submit()
                }
                if (response.isSuccessful) {
                    // A null body, or any status other than these three, sets no field.
                    when (response.body()?.paymentStatus) {
                        PaymentStatus.SUCCESS.toString() -> {
                            // While polling, the ticket payment is updated through the worker
                            // manager with the response's updatedAtTicket; otherwise the local
                            // slip and its payments are deleted.
                            if (viewModel.isPolling) {
                                viewModel.enforcerWorkerManager.updateTicketPayment(
                                    viewModel.qiqoQrCode?.ticketNumber,
                                    viewModel.qiqoQrCode?.paymentMethod,
                                    response.body()!!.updatedAtTicket
                                )
                            } else {
                                viewModel.parkingSlipRepo.deleteParkingSlipAndPayments(slips[0].parkingSlip)
                            }
                            viewModel.paymentApproved.value = viewModel.toApprovedMapper(response.body())
                        }
                        PaymentStatus.PENDING.toString() -> {
                            // Marking polling here sends a later SUCCESS down the update branch
                            // instead of the delete branch; the pending flag is raised only when
                            // isProcessing is false.
                            viewModel.isPolling = true
                            if (!viewModel.isProcessing) {
                                viewModel.pendingPayment.value = true
                            }
                        }
                        PaymentStatus.FAILED.toString() -> {
                            viewModel.paymentFailed.value = viewModel.toApprovedMapper(response.body())
                        }
                    }
                } else {
                    val errorResponse = EnforcerUtils.parseErrorResponse(response.errorBody())
                    // Three known error titles each raise their own flag. Any other title, or a
                    // body that does not parse, shows the user message, or an empty string when
                    // there is none.
                    when (errorResponse?.title) {
                        "PaymentMethodUnavailableException" -> {
                            viewModel.paymentMethodUnavailable.value = true
                        }
                        "InvalidCouponException" -> {
                            viewModel.invalidCoupon.value = true
                        }
                        "MaxCouponRedeemedException" -> {
                            viewModel.maxCouponRedeemed.value = true
                        }
                        else -> {
                            viewModel.errorMessage.value = errorResponse?.userMessage ?: ""
                        }
                    }
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // Exceptions from submitting or handling the response are printed and reported
                // through the error message.
                e.printStackTrace()
                viewModel.errorMessage.value = e.localizedMessage ?: ""
            }
        }
    }
}

/*
 * Routes one callback object into one of two flows, chosen by callbackType. The QRIS flow simply
 * forwards to ValbeLor.qrisTapCallback and returns its result. The checkout flow reads a Retrofit
 * response and drives the BarcodeScanViewModel's shared state: checkoutLoading, paymentLoading,
 * paymentRequest and its error and ticket handlers. It returns true only when a digital ticket
 * still needs a payment, and false on every other path.
 */
package app.parking.callbacks

import android.app.Activity
import com.selvinor.enforcer.data.api.request.DigitalTicketPaymentRequestWS
import com.selvinor.enforcer.data.api.request.ScanTicketCheckoutRequest
import com.selvinor.enforcer.data.api.response.model.CreateTicketResponseWS
import com.selvinor.enforcer.presentation.exitgate.barcodescanticket.BarcodeScanViewModel
import com.selvinor.enforcer.util.EnforcerUtils
import com.selvinor.library.valbelor.ValbeLor
import constants.AppConstants
import retrofit2.Response

/**
 * Callback whose input, owner and argument types depend on callbackType. Type 0 is a QRIS tap with
 * a String, ValbeLor and Activity. Any other value is a checkout scan response with a Response,
 * BarcodeScanViewModel and ScanTicketCheckoutRequest.
 */
class ScanResultHandler(
    val callbackType: Int,
    val owner: Any?,
    val argument: Any?
) : (Any?) -> Any? {

    /**
     * The `as` casts throw if input, owner or argument is null or of the wrong type for the chosen
     * callbackType, so callers must pair them as the class comment describes.
     */
    override fun invoke(input: Any?): Any? {
        when (callbackType) {

            0 -> {
                val scanResult = input as String
                val valbeLor = owner as ValbeLor
                val activity = argument as Activity
                return ValbeLor.qrisTapCallback(valbeLor, activity, scanResult)
            }

            else -> {
                val scanResponse = input as Response<*>
                val viewModel = owner as BarcodeScanViewModel
                val request = argument as ScanTicketCheckoutRequest
                // Never reassigned, so this false is both the value written to checkoutLoading and
                // the return value on each path that does not start a payment.
                val validatePayment = false

                // A non-2xx response never reaches the body. The scan is cancelled, loading stops
                // and the parsed error body goes to handleError.
                if (!scanResponse.isSuccessful) {
                    viewModel.cancelScan()
                    viewModel.checkoutLoading.value = validatePayment
                    viewModel.handleError(
                        EnforcerUtils.parseErrorResponse(scanResponse.errorBody())
                    )
                    return validatePayment
                }
                // The target type is non-null, so a successful response with a null body throws
                // here.
                val result = scanResponse.body() as CreateTicketResponseWS

                if (result.isDigitalTicket) {
                    // Any other slip status still needs a payment before checkout
                    val scanOnly = result.parkingSlipStatus
                        .equals(AppConstants.PAID_SLIP_STATUS, ignoreCase = true)
                    // The status matches AppConstants.PAID_SLIP_STATUS in any letter case, so the
                    // ticket is treated like a non-digital one and handed straight to
                    // handleCreateTicketResponse.
                    if (scanOnly) {
                        viewModel.cancelScan()
                        viewModel.checkoutLoading.value = validatePayment
                        viewModel.handleCreateTicketResponse(result)
                    } else {
                        // On this path the scan is not cancelled and checkoutLoading is left
                        // unchanged. The payment request takes the entity number, amounts and
                        // checkout time from the response and the exit gate id from the original
                        // checkout request.
                        viewModel.paymentLoading.value = true
                        viewModel.paymentRequest = DigitalTicketPaymentRequestWS(
                            result.entityNumber,
                            result.totalAmount,
                            result.checkoutTime,
                            request.exitLocationGateId,
                            0,
                            result.subAmount
                        )
                        // true tells the caller that a payment step is now pending.
                        return true
                    }
                } else {
                    viewModel.cancelScan()
                    viewModel.checkoutLoading.value = validatePayment
                    viewModel.handleCreateTicketResponse(result)
                }
                return validatePayment
            }
        }
    }
}

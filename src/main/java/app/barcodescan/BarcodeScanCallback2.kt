/*
 * Runs the steps of the view model's checkout-payment call as a single function object, with
 * caseId choosing the step. Case 0 is logged as the subscribe step and starts the scan timer. Case
 * 1 makes the payment API call from the stored paymentRequest. Case 2 reads the HTTP response. Any
 * other id handles a failure. Every outcome reaches the UI only through the view model's fields
 * and events, and every branch that handles a response or failure first cancels the scan.
 */
package app.barcodescan

import app.util.AppConstants
import com.google.gson.Gson
import com.selvinor.enforcer.data.api.response.ErrorResponse
import com.selvinor.enforcer.data.api.response.base.BaseResponse
import com.selvinor.enforcer.data.api.response.model.DigitalTicketPaymentResponseWS
import com.selvinor.enforcer.presentation.exitgate.barcodescanticket.BarcodeScanViewModel
import com.selvinor.enforcer.util.EnforcerUtils
import android.util.Log
import retrofit2.Response

// caseId selects which of the view model's callbacks this instance runs.
class BarcodeScanCallback2(
    private val viewModel: BarcodeScanViewModel,
    private val caseId: Int,
) : (Any?) -> Any? {
    /**
     * What value holds depends on caseId: it is ignored for 0 and 1, a retrofit Response for 2,
     * and a Throwable otherwise; every case returns Unit except 1, which returns the API call's
     * result.
     */
    override fun invoke(value: Any?): Any? {
        when (caseId) {
            0 -> {
                Log.d("BarcodeCaptureSVPresent", "doOnSubscribe")
                viewModel.scanTimerTask.start()
                return Unit
            }

            1 -> {
                // paymentRequest must be set before this step runs, or the !! throws.
                return viewModel.apiService.checkoutPaymentEnforcer(viewModel.paymentRequest!!)
            }

            2 -> {
                val it = value as Response<*>
                viewModel.cancelScan()
                if (it.isSuccessful) {
                    // A successful response must have a BaseResponse body; when its success flag
                    // is false, this case changes no flag or event.
                    val body = it.body()!! as BaseResponse<*>
                    if (body.success) {
                        val type = body.type
                        if (type == AppConstants.RESPONSE_TYPE_DATA) {
                            // data arrives untyped, so it is written to a JSON tree and read back
                            // as the target class; asJsonObject throws if data is not a JSON
                            // object.
                            val obj = Gson().toJsonTree(body.data).asJsonObject
                            val digitalTicketPaymentResponseWS: DigitalTicketPaymentResponseWS? =
                                Gson().fromJson(obj, DigitalTicketPaymentResponseWS::class.java)
                            viewModel.digitalTicketPayment = digitalTicketPaymentResponseWS
                            // A null result or any other status only updates digitalTicketPayment.
                            when (digitalTicketPaymentResponseWS?.paymentStatus) {
                                AppConstants.PAYMENT_STATUS_PAID -> {
                                    viewModel.handlePaymentResponse(viewModel.digitalTicketPayment)
                                }
                                AppConstants.PAYMENT_STATUS_PENDING -> {
                                    // Only pending payments with this one method start
                                    // refreshTask; other pending payments start nothing here.
                                    if (viewModel.digitalTicketPayment?.paymentMethod == "GOPAY") {
                                        viewModel.refreshTask.start()
                                    }
                                }
                                AppConstants.PAYMENT_STATUS_FAILED -> {
                                    viewModel.paymentLoading.value = false
                                    viewModel.checkoutLoading.value = false
                                    // After clearing the loading flags, the stored payment is
                                    // turned into ticket data and emitted as a pending navigation
                                    // event.
                                    val ticketData = viewModel.toCreateTicketResponse()
                                    viewModel.pendingNavigationEvent.value = ticketData
                                }
                            }
                        } else if (type == AppConstants.RESPONSE_TYPE_ERROR) {
                            val obj = Gson().toJsonTree(body.data).asJsonObject
                            val responseError: ErrorResponse =
                                Gson().fromJson(obj, ErrorResponse::class.java)
                            viewModel.paymentLoading.value = false
                            viewModel.checkoutLoading.value = false
                            viewModel.handleError(responseError)
                        }
                    }
                } else {
                    viewModel.cancelScan()
                    viewModel.paymentLoading.value = false
                    viewModel.checkoutLoading.value = false
                    // A non-2xx response carries its error in errorBody, which is parsed into the
                    // object handed to handleError.
                    val errorResponseResponse = EnforcerUtils.parseErrorResponse(it.errorBody())
                    viewModel.handleError(errorResponseResponse)
                }
                return Unit
            }

            else -> {
                // A value that is not a Throwable throws ClassCastException here; any failure
                // clears both loading flags and is posted as sessionExpiredEvent.
                val it = value as Throwable
                viewModel.cancelScan()
                viewModel.checkoutLoading.value = false
                viewModel.paymentLoading.value = false
                Log.d("BarcodeCaptureSVPresent", "onThrowable")
                viewModel.sessionExpiredEvent.value = it
                return Unit
            }
        }
    }
}

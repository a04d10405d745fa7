package app.barcodescan

import com.selvinor.enforcer.data.api.response.model.DigitalTicketPaymentResponseWS
import com.selvinor.enforcer.presentation.exitgate.barcodescanticket.BarcodeScanViewModel

/** The digital ticket's payment result, kept as the view model's paymentResponse. */
var BarcodeScanViewModel.digitalTicketPayment: DigitalTicketPaymentResponseWS?
    get() = paymentResponse
    set(value) {
        paymentResponse = value
    }

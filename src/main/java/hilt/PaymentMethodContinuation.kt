package hilt

import com.selvinor.enforcer.presentation.onstreet.parkingdetails.ParkingDetailsViewModel
import app.constants.AppConstants

suspend fun PaymentMethodContinuation(
    viewModel: ParkingDetailsViewModel,
    latitude: Double?,
    longitude: Double?
) {
    // SELVINOR, CARD and QRIS with the configured provider only raise UI events. Every other payment
    // type saves the details at once, with zone 0.
    when (viewModel.paymentType) {
        "SELVINOR" -> viewModel.toastEvent.value = true
        "CARD" -> viewModel.dialogEvent.value = true
        "QRIS" -> {
            // A QRIS payment through any other provider is saved the same way as an unrecognised
            // payment type.
            if (viewModel.paymentProvider == AppConstants.QRIS_PROVIDER) {
                viewModel.qrisPaymentEvent.value = true
            } else {
                viewModel.saveParkingDetails(
                    checkInTime = null,
                    ticketStatus = 0,
                    vehicleNumber = null,
                    vehicleType = null,
                    checkOutTime = null,
                    ticketNo = null,
                    phoneNumber = "",
                    coinsAmount = latitude,
                    walletBalance = longitude,
                    extraInfo = null
                )
            }
        }
        else -> viewModel.saveParkingDetails(
            checkInTime = null,
            ticketStatus = 0,
            vehicleNumber = null,
            vehicleType = null,
            checkOutTime = null,
            ticketNo = null,
            phoneNumber = "",
            coinsAmount = latitude,
            walletBalance = longitude,
            extraInfo = null
        )
    }
}

/*
 * Branches on the view model's payment type and, for QRIS, on its payment provider. It then either
 * sets one of the view model's event flags to true or saves parking details with only the two
 * coordinate arguments filled in.
 */
package hilt

import com.selvinor.enforcer.presentation.onstreet.parkingdetails.ParkingDetailsViewModel
import constants.AppConstants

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
            // The type check compares exact strings, so the casing of a payment type must match
            // for any UI event to fire.
            if (viewModel.paymentProvider == AppConstants.QRIS_PROVIDER) {
                viewModel.qrisPaymentEvent.value = true
            } else {
                // A QRIS payment from any other provider is saved with the same arguments as an
                // unlisted payment type.
                viewModel.saveParkingDetails(
                    plateNumber = null,
                    zoneId = 0,
                    sessionId = null,
                    startDate = null,
                    endTime = null,
                    operatorName = null,
                    tariffCode = "",
                    validityTime = latitude,
                    latitude = longitude,
                    longitude = null
                )
            }
        }
        else -> viewModel.saveParkingDetails(
            plateNumber = null,
            zoneId = 0,
            sessionId = null,
            startDate = null,
            endTime = null,
            operatorName = null,
            tariffCode = "",
            validityTime = latitude,
            latitude = longitude,
            longitude = null
        )
    }
}

package hilt

import com.selvinor.enforcer.presentation.onstreet.parkingdetails.ParkingDetailsViewModel

/**
 * Saves with an empty phone number and ticket status 0. Only the coordinates and the ticket number reach the
 * ViewModel.
 */
suspend fun SubmitPaymentContinuation(
    viewModel: ParkingDetailsViewModel,
    latitude: Double?,
    longitude: Double?,
    ticketNumber: String?
) {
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
        extraInfo = ticketNumber
    )
}

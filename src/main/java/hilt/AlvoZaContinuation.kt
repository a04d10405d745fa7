package hilt

import com.selvinor.enforcer.presentation.onstreet.parkingdetails.ParkingDetailsViewModel

/**
 * Only the ticket number and the two coordinates are forwarded. the ticket status is fixed at 0 and the other
 * fields are null.
 */
suspend fun AlvoZaContinuation(
    viewModel: ParkingDetailsViewModel,
    ticketNumber: String?,
    latitude: Double?,
    longitude: Double?
) {
    viewModel.saveParkingDetails(
        checkInTime = null,
        ticketStatus = 0,
        vehicleNumber = null,
        vehicleType = null,
        checkOutTime = null,
        ticketNo = null,
        phoneNumber = ticketNumber.orEmpty(),
        coinsAmount = latitude,
        walletBalance = longitude,
        extraInfo = null
    )
}

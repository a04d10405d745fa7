package hilt

import com.selvinor.enforcer.presentation.onstreet.parkingdetails.ParkingDetailsViewModel

/**
 * Forwards the confirmation values to saveParkingDetails by name. The phoneNumber parameter always
 * receives an empty string and extraInfo always null.
 */
suspend fun ConfirmParkingContinuation(
    viewModel: ParkingDetailsViewModel,
    plateNumber: String?,
    zoneId: Int,
    sessionId: String?,
    ticketNumber: String?,
    operatorId: String?,
    tariffCode: String?,
    latitude: Double?,
    longitude: Double?
) {
    viewModel.saveParkingDetails(
        checkInTime = plateNumber,
        ticketStatus = zoneId,
        vehicleNumber = sessionId,
        vehicleType = ticketNumber,
        checkOutTime = operatorId,
        ticketNo = tariffCode,
        phoneNumber = "",
        coinsAmount = latitude,
        walletBalance = longitude,
        extraInfo = null
    )
}

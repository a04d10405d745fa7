/*
 * Saves parking details by passing the plate, zone and session straight through and the remaining
 * arguments into the other slots of saveParkingDetails, with an empty tariff code and a null last
 * argument.
 */
package hilt

import com.selvinor.enforcer.presentation.onstreet.parkingdetails.ParkingDetailsViewModel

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
        plateNumber = plateNumber,
        zoneId = zoneId,
        sessionId = sessionId,
        startDate = ticketNumber,
        endTime = operatorId,
        operatorName = tariffCode,
        tariffCode = "",
        validityTime = latitude,
        latitude = longitude,
        longitude = null
    )
}

/*
 * Saves parking details with zone 0, an empty tariff code and the plate, session, dates and
 * operator left null, passing the coordinates and ticket number in the last three slots.
 */
package hilt

import com.selvinor.enforcer.presentation.onstreet.parkingdetails.ParkingDetailsViewModel

suspend fun SubmitPaymentContinuation(
    viewModel: ParkingDetailsViewModel,
    latitude: Double?,
    longitude: Double?,
    ticketNumber: String?
) {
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
        longitude = ticketNumber
    )
}

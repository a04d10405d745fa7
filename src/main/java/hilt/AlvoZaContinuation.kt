/*
 * Forwards its ticket number and two coordinate arguments into saveParkingDetails, with zone 0 and
 * the plate, session, dates and operator left null.
 */
package hilt

import com.selvinor.enforcer.presentation.onstreet.parkingdetails.ParkingDetailsViewModel

suspend fun AlvoZaContinuation(
    viewModel: ParkingDetailsViewModel,
    ticketNumber: String?,
    latitude: Double?,
    longitude: Double?
) {
    viewModel.saveParkingDetails(
        plateNumber = null,
        zoneId = 0,
        sessionId = null,
        startDate = null,
        endTime = null,
        operatorName = null,
        tariffCode = ticketNumber,
        validityTime = latitude,
        latitude = longitude,
        longitude = null
    )
}

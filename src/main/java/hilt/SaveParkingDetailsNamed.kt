package hilt

import com.selvinor.enforcer.presentation.onstreet.parkingdetails.ParkingDetailsViewModel

/**
 * saveParkingDetails under the argument names the payment continuations pass: each name is the
 * parameter of the view model's saveParkingDetails at the same position (plateNumber is the
 * check-in time, zoneId the ticket status, ..., tariffCode the phone number, validityTime and
 * latitude the two coordinates, longitude the extra info).
 */
suspend fun ParkingDetailsViewModel.saveParkingDetails(
    plateNumber: String?,
    zoneId: Int,
    sessionId: String?,
    startDate: String?,
    endTime: String?,
    operatorName: String?,
    tariffCode: String?,
    validityTime: Double?,
    latitude: Double?,
    longitude: String?
) = saveParkingDetails(
    plateNumber, zoneId, sessionId, startDate, endTime, operatorName, tariffCode ?: "", validityTime,
    latitude, longitude
)

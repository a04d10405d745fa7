/*
 * Converts a list of on-street checkout responses into local activity entities, one per response
 * and in the same order. Fields the entity requires are forced non-null with !!, so a response
 * missing any of them, such as checkinTime or slotNumber, makes the whole conversion throw a
 * NullPointerException; deletedAt and vehiclePlateNumber fall back to empty strings instead.
 */
package app.util

import app.parking.OnStreetActivityEntity
import com.google.gson.Gson
import com.selvinor.enforcer.data.api.response.OnStreetCheckoutResponse

/**
 * vehiclePlateNumberImage and synchronizedAt pass through toString, so a null value is stored as
 * the text "null"; Gson likewise writes null payments as "null".
 */
fun List<OnStreetCheckoutResponse>.toOnStreetCheckouts(): ArrayList<OnStreetActivityEntity> {
    // The cast relies on map building an ArrayList; id is 0 while activityId takes the response id,
    // and payments are stored as Gson JSON.
    return map { response ->
        OnStreetActivityEntity(
            id = 0,
            activityId = response.id,
            createdAt = response.createdAt!!,
            updatedAt = response.updatedAt!!,
            deletedAt = response.deletedAt ?: "",
            creatorCoreUserId = response.creatorCoreUserId,
            updatorCoreUserId = response.updatorCoreUserId,
            checkinTime = response.checkinTime!!,
            checkoutTime = response.checkoutTime!!,
            duration = response.duration!!,
            durationInMinutes = response.durationInMinutes,
            locationId = response.locationId,
            locationName = response.locationName!!,
            parkingFee = response.parkingFee,
            onStreetTicketNumber = response.onStreetTicketNumber!!,
            onStreetTicketStatus = response.onStreetTicketStatus!!,
            onStreetTicketType = response.onStreetTicketType!!,
            vehicleType = response.vehicleType!!,
            vehiclePlateNumber = response.vehiclePlateNumber ?: "",
            vehiclePlateNumberImage = response.vehiclePlateNumberImage.toString(),
            appliedDiscountAmount = response.appliedDiscountAmount,
            subTotalCharge = response.subTotalCharge,
            mdrFee = response.mdrFee,
            convenienceFee = response.convenienceFee,
            slotNumber = response.slotNumber!!,
            synchronizedAt = response.synchronizedAt.toString(),
            totalParkingFee = response.totalParkingFee!!,
            locationZoneId = response.locationZoneId,
            paymentsJson = Gson().toJson(response.payments)
        )
    } as ArrayList<OnStreetActivityEntity>
}

package app.util

import app.parking.ReservationsEntity
import com.selvinor.enforcer.data.api.response.model.ActivityDataResponse

/**
 * Null text fields become empty strings, so the entity holds no nulls for them; id is copied as
 * is.
 */
fun ActivityDataResponse.toActivityItem(): ReservationsEntity {
    return ReservationsEntity(
        id = this.id,
        locationName = this.locationName ?: "", // Default value if null
        plateNumber = this.plateNumber ?: "", // Default value if null
        vehicleType = this.vehicleType ?: "", // Default value if null
        checkinTime = this.checkinTime ?: "", // Default value if null
        checkoutTime = this.checkoutTime ?: "", // Default value if null
        reservationStatus = this.reservationStatus ?: "", // Default value if null
    )
}

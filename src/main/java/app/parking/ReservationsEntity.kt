package app.parking

/**
 * Check-in and checkout times stay strings here; TicketEntity holds them as Long.
 */
data class ReservationsEntity(
    val id: Int,
    val locationName : String,
    val plateNumber: String,
    val vehicleType : String,
    val checkinTime: String,
    val checkoutTime : String,
    val reservationStatus : String,
)

package app.parking

/**
 * vehiclePlateNumberImage is the only var, and data-class hashCode includes it. Reassigning it
 * while the entity is a HashMap key or HashSet member breaks lookups. Only locationZoneId is
 * nullable.
 */
data class OnStreetActivityEntity(
    val id: Int,
    val activityId: Int,
    val createdAt: String,
    val updatedAt: String,
    val deletedAt: String,
    val creatorCoreUserId: Int,
    val updatorCoreUserId: Int,
    val checkinTime: String,
    val checkoutTime: String,
    val duration: String,
    val durationInMinutes: Int,
    val locationId: Int,
    val locationName: String,
    val parkingFee: Int,
    val onStreetTicketNumber: String,
    val onStreetTicketStatus: String,
    val onStreetTicketType: String,
    val vehicleType: String,
    val vehiclePlateNumber: String,
    var vehiclePlateNumberImage: String,
    val appliedDiscountAmount: Int,
    val subTotalCharge: Int,
    val mdrFee: Int,
    val convenienceFee: Int,
    val slotNumber: String,
    val synchronizedAt: String,
    val totalParkingFee: Int,
    val locationZoneId: Int?,
    val paymentsJson: String
)

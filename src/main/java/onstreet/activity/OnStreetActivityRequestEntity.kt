package onstreet.activity

/**
 * One on-street parking activity record. Only vehiclePlateNumberImage is a var, so it alone can be
 * replaced after construction. locationZoneId is the only nullable field.
 */
data class OnStreetActivityRequestEntity(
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
    val appliedDiscountAmount : Int,
    val subTotalCharge : Int,
    val mdrFee: Int,
    val convenienceFee: Int,
    val slotNumber : String,
    val synchronizedAt:String,
    val totalParkingFee : Int,
    val locationZoneId: Int?,
    val paymentsJson : String,
)

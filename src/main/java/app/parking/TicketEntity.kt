package app.parking

/**
 * All fields are non-null, so every value must be supplied on construction; times and fees use
 * Long and Int.
 */
data class TicketEntity(
    val localId: Int,
    val remoteId: Int,
    val status: String,
    val createdAt: Long,
    val deletedAt: Long,
    val updatedAt: Long,
    val accountId: Int,
    val officerId: Int,
    val checkinTime: Long,
    val checkoutTime: Long,
    val gracePeriod: Int,
    val locationGate: Int,
    val locationId: Int,
    val parkingFee: Int,
    val parkingLocation: String,
    val reservationId: Int,
    val ticketNumber: String,
    val ticketStatus: String,
    val paymentStatus: String,
    val vehiclePlateNumber: String,
    val vehicleType: String,
    val totalParkingFee: Int,
    val priceRule: String,
    val overnightFee: Int,
    val maxDailyPrice: Int,
    val paymentMethod:String,
    val paymentRefNumber : String
)

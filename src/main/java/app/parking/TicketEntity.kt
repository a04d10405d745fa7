/*
 * Immutable record of one parking ticket that pairs a local id with a remote id. Timestamps and
 * check-in/out times are Long, fees and ids are Int, and status, payment and pricing details are
 * strings.
 */
package app.parking

data class TicketEntity(
    @JvmField
    val localId: Int,
    @JvmField
    val remoteId: Int,
    @JvmField
    val status: String,
    @JvmField
    val createdAt: Long,
    @JvmField
    val deletedAt: Long,
    @JvmField
    val updatedAt: Long,
    @JvmField
    val accountId: Int,
    @JvmField
    val officerId: Int,
    @JvmField
    val checkinTime: Long,
    @JvmField
    val checkoutTime: Long,
    @JvmField
    val gracePeriod: Int,
    @JvmField
    val locationGate: Int,
    @JvmField
    val locationId: Int,
    @JvmField
    val parkingFee: Int,
    @JvmField
    val parkingLocation: String,
    @JvmField
    val reservationId: Int,
    @JvmField
    val ticketNumber: String,
    @JvmField
    val ticketStatus: String,
    @JvmField
    val paymentStatus: String,
    @JvmField
    val vehiclePlateNumber: String,
    @JvmField
    val vehicleType: String,
    @JvmField
    val totalParkingFee: Int,
    @JvmField
    val priceRule: String,
    @JvmField
    val overnightFee: Int,
    @JvmField
    val maxDailyPrice: Int,
    @JvmField
    val paymentMethod:String,
    @JvmField
    val paymentRefNumber : String
)

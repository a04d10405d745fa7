package model

/**
 * A gate ticket as the app keeps it before it is stored: TicketDatabase.save turns it into a ticket
 * row (TicketEntity), adding the local id, the timestamps and the zero account, gate and reservation.
 */
data class Ticket(
    val status: String,
    val officerId: Int,
    val checkinTime: Long,
    val checkoutTime: Long,
    val gracePeriod: Int,
    val locationId: Int,
    val parkingFee: Int,
    val parkingLocation: String,
    val ticketNumber: String,
    val ticketStatus: String,
    val paymentStatus: String,
    val vehiclePlateNumber: String,
    val vehicleType: String,
    val priceRule: String,
    val overnightFee: Int,
    val maxDailyPrice: Int,
    val paymentMethod: String,
    val paymentRefNumber: String
)

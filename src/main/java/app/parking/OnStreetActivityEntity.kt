/*
 * Record of one on-street parking activity, covering check-in and check-out, duration, location,
 * ticket, vehicle, fee breakdown and sync time. Every timestamp is kept as an unparsed string.
 * Payments appear both as the paymentsJson string and, separately, in OnStreetActivityBundle's
 * list.
 */
package app.parking

/**
 * Only vehiclePlateNumberImage is a var. Because data-class equals and hashCode include it,
 * reassigning it changes both. locationZoneId is the only nullable field.
 */
data class OnStreetActivityEntity(
    @JvmField
    val id: Int,
    @JvmField
    val activityId: Int,
    @JvmField
    val createdAt: String,
    @JvmField
    val updatedAt: String,
    @JvmField
    val deletedAt: String,
    @JvmField
    val creatorCoreUserId: Int,
    @JvmField
    val updatorCoreUserId: Int,
    @JvmField
    val checkinTime: String,
    @JvmField
    val checkoutTime: String,
    @JvmField
    val duration: String,
    @JvmField
    val durationInMinutes: Int,
    @JvmField
    val locationId: Int,
    @JvmField
    val locationName: String,
    @JvmField
    val parkingFee: Int,
    @JvmField
    val onStreetTicketNumber: String,
    @JvmField
    val onStreetTicketStatus: String,
    @JvmField
    val onStreetTicketType: String,
    @JvmField
    val vehicleType: String,
    @JvmField
    val vehiclePlateNumber: String,
    @JvmField
    var vehiclePlateNumberImage: String,
    @JvmField
    val appliedDiscountAmount: Int,
    @JvmField
    val subTotalCharge: Int,
    @JvmField
    val mdrFee: Int,
    @JvmField
    val convenienceFee: Int,
    @JvmField
    val slotNumber: String,
    @JvmField
    val synchronizedAt: String,
    @JvmField
    val totalParkingFee: Int,
    @JvmField
    val locationZoneId: Int?,
    @JvmField
    val paymentsJson: String
)

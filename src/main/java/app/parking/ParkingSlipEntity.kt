package app.parking

/**
 * Every field is a val, so equality and hashCode compare all fields and copy() is the only way to
 * change one. Times stay unparsed strings; only agentUuid, createdAt and parkingSlipType are
 * required strings.
 */
data class ParkingSlipEntity(
    val id: Int,
    val agentUuid: String,
    val appliedDiscountAmount: Int,
    val cardNumber: String?,
    val checkinTime: String?,
    val checkoutTime: String?,
    val coreUserId: Int,
    val createdAt: String,
    val deletedAt: String?,
    val digitalTicket: Boolean,
    val duration: String?,
    val durationInMinutes: Int,
    val entryLocationGateId: Int,
    val entryPhoto: String?,
    val entryPhotos: String?,
    val exitLocationGateId: Int,
    val exitPhoto: String?,
    val exitPhotos: String?,
    val gracePeriodEntry: Int,
    val gracePeriodPay: Int,
    val linkParkingSlipId: String?,
    val locationId: Int,
    val locationPrice: String?,
    val locationZoneId: Int,
    val membershipId: String?,
    val membershipProductType: String?,
    val parkingFee: Int,
    val parkingSlipNumber: String?,
    val parkingSlipStatus: String?,
    val parkingSlipType: String,
    val qiqoIdentifier: String?,
    val refTicketId: String?,
    val remainingGracePeriodEntry: String?,
    val shiftId: String?,
    val updatedAt: String?,
    val vehiclePlateNumber: String?,
    val vehicleType: String?,
    val verifiedBy: String?,
    val verifiedDate: String?,
    val zoneHistory: String?
)

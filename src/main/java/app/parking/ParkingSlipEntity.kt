/*
 * Holds one parking slip record as an immutable value. Every property is a constructor val, so a
 * changed slip has to be made with copy(), and the data class builds equals, hashCode and toString
 * from all of them. @JvmField turns each property into a public field for Java callers, with no
 * getter generated.
 */
package app.parking

/**
 * Times, photos, statuses and durations are stored as raw strings, with no parsing or checks.
 * Non-null properties such as the ids, fees, createdAt, digitalTicket and parkingSlipType must be
 * supplied when the object is built. Both duration (nullable text) and durationInMinutes (a
 * non-null Int) are stored, and nothing here keeps them consistent.
 */
data class ParkingSlipEntity(
    @JvmField
    val id: Int,
    @JvmField
    val agentUuid: String,
    @JvmField
    val appliedDiscountAmount: Int,
    @JvmField
    val cardNumber: String?,
    @JvmField
    val checkinTime: String?,
    @JvmField
    val checkoutTime: String?,
    @JvmField
    val coreUserId: Int,
    @JvmField
    val createdAt: String,
    @JvmField
    val deletedAt: String?,
    @JvmField
    val digitalTicket: Boolean,
    @JvmField
    val duration: String?,
    @JvmField
    val durationInMinutes: Int,
    @JvmField
    val entryLocationGateId: Int,
    @JvmField
    val entryPhoto: String?,
    @JvmField
    val entryPhotos: String?,
    @JvmField
    val exitLocationGateId: Int,
    @JvmField
    val exitPhoto: String?,
    @JvmField
    val exitPhotos: String?,
    @JvmField
    val gracePeriodEntry: Int,
    @JvmField
    val gracePeriodPay: Int,
    @JvmField
    val linkParkingSlipId: String?,
    @JvmField
    val locationId: Int,
    @JvmField
    val locationPrice: String?,
    @JvmField
    val locationZoneId: Int,
    @JvmField
    val membershipId: String?,
    @JvmField
    val membershipProductType: String?,
    @JvmField
    val parkingFee: Int,
    @JvmField
    val parkingSlipNumber: String?,
    @JvmField
    val parkingSlipStatus: String?,
    @JvmField
    val parkingSlipType: String,
    @JvmField
    val qiqoIdentifier: String?,
    @JvmField
    val refTicketId: String?,
    @JvmField
    val remainingGracePeriodEntry: String?,
    @JvmField
    val shiftId: String?,
    @JvmField
    val updatedAt: String?,
    @JvmField
    val vehiclePlateNumber: String?,
    @JvmField
    val vehicleType: String?,
    @JvmField
    val verifiedBy: String?,
    @JvmField
    val verifiedDate: String?,
    @JvmField
    val zoneHistory: String?
)

package com.selvinor.enforcer.data.api.request

/**
 * Only payments has no default, so every construction must supply it; durationInMinutes,
 * parkingFee and totalParkingFee default to 0 rather than null. updatedAt, onStreetTicketStatus
 * and vehiclePlateNumberImage stay reassignable after construction.
 */
data class SyncOnStreetPaymentRequest(
    val createdAt: String? = null,
    val deletedAt: String? = null,
    var updatedAt: String? = null,
    val creatorCoreUserId: Long? = null,
    val updatorCoreUserId: Long? = null,
    val checkinTime: String? = null,
    val checkoutTime: String? = null,
    val duration: String? = null,
    val durationInMinutes: Int = 0,
    val locationId: Long? = null,
    val onStreetTicketNumber: String? = null,
    var onStreetTicketStatus: String? = null,
    val onStreetTicketType: String? = null,
    val vehicleType: String? = null,
    val vehiclePlateNumber: String? = null,
    var vehiclePlateNumberImage: String? = null,
    val parkingFee: Int = 0,
    val totalParkingFee: Int = 0,
    val appliedDiscountAmount: Int? = null,
    val subTotalCharge: Int? = null,
    val mdrFee: Int? = null,
    val convenienceFee: Int? = null,
    val slotNumber: String? = null,
    val actualCheckoutTime: String? = null,
    val locationZoneId: Int? = null,
    val payments: List<SyncOnStreetPayment>
)

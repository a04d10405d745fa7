/*
 * Holds one on-street parking ticket record, with its times, vehicle, fee breakdown and location,
 * together with the payment it is sent with.
 */
package com.selvinor.enforcer.data.api.request

/**
 * Only payment has no default, so callers must always supply it. Every other field may be left
 * out: durationInMinutes, parkingFee and totalParkingFee then become 0, and the rest become null.
 * Times and duration stay as strings and are not parsed here.
 */
data class SyncAndTriggerOnStreetPaymentRequest(
    val createdAt: String? = null,
    val deletedAt: String? = null,
    val updatedAt: String? = null,
    val creatorCoreUserId: Long? = null,
    val updatorCoreUserId: Long? = null,
    val checkinTime: String? = null,
    val checkoutTime: String? = null,
    val duration: String? = null,
    val durationInMinutes: Int = 0,
    val locationId: Long? = null,
    val onStreetTicketNumber: String? = null,
    val onStreetTicketStatus: String? = null,
    val onStreetTicketType: String? = null,
    val vehicleType: String? = null,
    val vehiclePlateNumber: String? = null,
    val vehiclePlateNumberImage: String? = null,
    val parkingFee: Int = 0,
    val totalParkingFee: Int = 0,
    val appliedDiscountAmount: Int? = null,
    val subTotalCharge: Int? = null,
    val mdrFee: Int? = null,
    val convenienceFee: Int? = null,
    val slotNumber: String? = null,
    val actualCheckoutTime: String? = null,
    val locationZoneId: Int? = null,
    val payment: SyncAndTriggerOnStreetPayment
)

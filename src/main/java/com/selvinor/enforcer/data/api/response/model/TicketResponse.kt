/*
 * Read-only holder for one parking ticket, with its payments nested as PaymentResponse entries,
 * each of which can carry RefundResponse entries. Unlike the payment and refund models, every
 * field here is non-null, so each value must be present when an instance is built.
 */
package com.selvinor.enforcer.data.api.response.model

/**
 * Duration is held twice: as text in duration and as a count in durationInMinutes.
 */
class TicketResponse(
    val id: Int,
    val createdAt: String,
    val updatedAt: String,
    val ticketNumber: String,
    val checkinTime: String,
    val checkoutTime: String,
    val parkingFee: Int,
    val totalParkingFee: Int,
    val duration: String,
    val durationInMinutes: Int,
    val gracePeriod: Int,
    val wsPaymentStatus: String,
    val ticketStatus: String,
    val vehicleType: String,
    val vehiclePlateNumber: String,
    val vehicleNickname: String,
    val parkingLocation: String,
    val locationId: Int,
    val accountId: Int,
    val deviceId: String,
    val reservationId: Int,
    val reviewId: Int,
    val payments: List<PaymentResponse>,
    val insuranceTitle: String,
    val insuranceUrl: String,
    val appliedDiscountAmount: Int,
    val subTotalCharge: Int,
    val mdrFee: Int,
    val convenienceFee: Int,
    val currentTotalParkingFee: Int,
    val refundAmount: Int,
    val totalRefundAmount: Int
)

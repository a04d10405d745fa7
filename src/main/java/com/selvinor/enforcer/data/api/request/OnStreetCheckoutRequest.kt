/*
 * Describes one on-street checkout: times, duration as text and in minutes, location, fee
 * breakdown, ticket and vehicle details, and a list of payments. Only vehiclePlateNumberImage is a
 * var and can be replaced after construction.
 */
package com.selvinor.enforcer.data.api.request

class OnStreetCheckoutRequest(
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
	val totalParkingFee: Int,
	val appliedDiscountAmount: Int,
	val subTotalCharge: Int,
	val mdrFee: Int,
	val convenienceFee: Int,
	val slotNumber: String,
	val updatedAt: String,
	val payments: List<OnStreetPaymentRequest>,
)

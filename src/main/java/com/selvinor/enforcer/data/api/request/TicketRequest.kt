/*
 * Read-only holder for a full parking ticket record, with its times, fees, vehicle, location,
 * officer and a list of PaymentRequest entries.
 */
package com.selvinor.enforcer.data.api.request

/**
 * Times are kept as strings and fees as Int, and no value is checked when an instance is built.
 */
class TicketRequest(
  val createdAt: String,
  val updatedAt: String,
  val checkinTime: String,
  val checkoutTime: String,
  val parkingFee: Int,
  val totalParkingFee: Int,
  val vehicleType: String,
  val vehiclePlateNumber: String,
  val parkingLocation: String,
  val gracePeriod: Int,
  val priceRule: String,
  val overnightFee: Int,
  val maxDailyPrice: Int,
  val ticketNumber: String,
  val ticketStatus: String,
  val locationGateId: Int,
  val locationId: Int,
  val officerId: Int,
  val payments: List<PaymentRequest>
)

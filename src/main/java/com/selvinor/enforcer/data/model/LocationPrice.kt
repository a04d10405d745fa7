package com.selvinor.enforcer.data.model

/**
 * The price rules of one vehicle type at a location, as stored in location_price: the overnight
 * fee, the maximum fee and the reservation fee with their types and durations, and the grace
 * period.
 */
data class LocationPrice(
    val id: Int,
    val vehicleType: String,
    val locationId: Int,
    val overnightFee: Int,
    val overnightFeeIncludingParkingFee: Boolean,
    val overnightFeeType: String,
    val overnightDuration: Int,
    val maxFee: Int,
    val maxFeeDuration: Int,
    val maxFeeType: String,
    val reservationFee: Int,
    val reservationFeeIncludingParkingFee: Boolean,
    val gracePeriod: Int
)

/*
 * Holds the pricing for one location, zone and vehicle type: optional fee caps, overnight and
 * lost-ticket charges, and the list of price schemes that apply at different times.
 */
package com.selvinor.enforcer.data.api.response.model

import java.util.ArrayList

data class OnStreetLocationPriceResponse(
    val id: Int,
    val locationZoneId: Int,
    val locationId: Int,
    val vehicleType: String,
    val lostTicketFee: Long?,
    val lostTicketFeeType: String?,
    val overnightFeeType: String?,
    val overnightIncludingParkingFee: Boolean,
    val overnightDuration: Long?,
    val overnightPenaltyFee: Long?,
    val maxDailyPrice: Int?,
    val maxDuration: Int?,
    val maxFee: Int?,
    val maxAccumulationPrice: Long?,
    val priceSchemes: ArrayList<OnStreetPriceSchemeResponse>
)

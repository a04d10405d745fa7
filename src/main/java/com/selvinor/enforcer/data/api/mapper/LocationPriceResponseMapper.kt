/*
 * Turns location price responses into LocationPriceEntity objects, one at a time or a whole list.
 * Location name, grace period and description come from the caller and are copied into every
 * entity.
 */
package com.selvinor.enforcer.data.api.mapper

import com.selvinor.enforcer.data.api.response.model.LocationPriceResponse
import app.parking.LocationPriceEntity

fun LocationPriceResponse.toLocationEntity(
    locationName: String,
    locationGracePeriod: Int,
    locationDescription: String
): LocationPriceEntity {
    // Null fee, duration and type fields become 0 or an empty string, so overnightFee = null gives
    // an entity with overnightFee = 0. reservationFee and both IncludingParkingFee fields are
    // copied unchanged.
    return LocationPriceEntity(
        id = id,
        vehicleType = vehicleType,
        locationId = locationId,
        overnightFee = overnightFee ?: 0,
        overnightFeeIncludingParkingFee = overnightFeeIncludingParkingFee,
        overnightFeeType = overnightFeeType ?: "",
        overnightDuration = overnightDuration ?: 0,
        maxFee = maxFee ?: 0,
        maxFeeDuration = maxFeeDuration ?: 0,
        maxFeeType = maxFeeType ?: "",
        reservationFee = reservationFee,
        reservationFeeIncludingParkingFee = reservationFeeIncludingParkingFee,
        locationName = locationName,
        locationDescription = locationDescription,
        gracePeriod = locationGracePeriod
    )
}

/**
 * Gives every element the same location details and keeps the list order; an empty list gives an
 * empty list.
 */
fun List<LocationPriceResponse>.toLocationPriceEntities(
    locationName: String,
    locationGracePeriod: Int,
    locationDescription: String
): List<LocationPriceEntity> {
    return this.map {
        it.toLocationEntity(
            locationName,
            locationGracePeriod,
            locationDescription
        )
    }
}

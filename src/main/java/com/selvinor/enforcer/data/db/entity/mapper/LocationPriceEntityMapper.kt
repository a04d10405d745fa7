package com.selvinor.enforcer.data.db.entity.mapper

import app.parking.LocationPriceEntity
import com.selvinor.enforcer.data.api.mapper.toLocationEntity
import com.selvinor.enforcer.data.api.response.model.LocationPriceResponse
import com.selvinor.enforcer.data.model.LocationPrice

/**
 * Copies the price rules of the row; the location name and description stay with the entity.
 */
fun LocationPriceEntity.toLocationPrice() =
    LocationPrice(
        this.id, this.vehicleType, this.locationId, this.overnightFee,
        this.overnightFeeIncludingParkingFee, this.overnightFeeType, this.overnightDuration,
        this.maxFee, this.maxFeeDuration, this.maxFeeType, this.reservationFee,
        this.reservationFeeIncludingParkingFee, this.gracePeriod,
    )

fun List<LocationPriceEntity>.toLocationPrices(): List<LocationPrice> {
    return this.map {
        it.toLocationPrice()
    }
}

/**
 * One entity per response, each with the caller's location name, grace period and description.
 */
fun List<LocationPriceResponse>.toLocationPriceEntity(
    locationName: String,
    locationGracePeriod: Int,
    locationDescription: String
): List<LocationPriceEntity> = map { it.toLocationEntity(locationName, locationGracePeriod, locationDescription) }

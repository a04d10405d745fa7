package com.selvinor.enforcer.data.db.entity.mapper

import app.parking.LocationPriceEntity
import com.selvinor.enforcer.data.model.LocationPrice

/**
 * Arguments are positional; the empty string and zeros fill fields the entity lacks.
 */
fun LocationPriceEntity.toLocationPrice() =
    LocationPrice(
        this.vehicleType, this.priceRule, "", 0,
        0, 0, this.locationId, this.id, 0, this.overnightFee, this.maxDailyPrice,
    )

fun List<LocationPriceEntity>.toLocationPrices(): List<LocationPrice> {
    return this.map {
        it.toLocationPrice()
    }
}

/*
 * Wraps a location-price DAO behind the LocationPriceDatabase interface. On write it turns API
 * responses into entities, and on read it maps entities back into LocationPrice models. Reads stay
 * ReactiveStream values, so the DAO's stream behaviour carries through unchanged.
 */
package com.selvinor.enforcer.data.db.database

import com.selvinor.enforcer.data.api.response.model.LocationPriceResponse
import com.selvinor.enforcer.data.db.entity.mapper.toLocationPrice
import com.selvinor.enforcer.data.db.entity.mapper.toLocationPriceEntity
import com.selvinor.enforcer.data.db.entity.mapper.toLocationPrices
import com.selvinor.enforcer.data.model.LocationPrice
import dao.LocationPriceDao
import reactive.ReactiveStream

class LocationPriceDatabaseImpl(val locationPriceDao: LocationPriceDao) :
    LocationPriceDatabase {
    override fun save(
        locationPrices: List<LocationPriceResponse>,
        locationName: String,
        limit: Int,
        locationDescription: String
    ) {
        // The three extra arguments go into the entity conversion, so every row in one save
        // carries the same location name, limit and description.
        locationPriceDao.save(
            locationPrices.toLocationPriceEntity(
                locationName,
                limit,
                locationDescription
            )
        )
    }

    override fun findAll(): ReactiveStream<List<LocationPrice>> =
        locationPriceDao.findAll()
            .map { it.toLocationPrices() }

    override fun findByVehicleType(vehicleType: String): ReactiveStream<LocationPrice> =
        locationPriceDao.findByVehicleType(vehicleType)
            .map { it.toLocationPrice() }
}

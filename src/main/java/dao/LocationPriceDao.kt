package dao

import app.parking.LocationPriceEntity
import io.reactivex.rxjava3.core.Observable

/**
 * Room DAO of the location_price table, with the calls LocationPriceDatabaseImpl makes. The
 * database builds its implementation, LocationPriceDaoImpl.
 */
interface LocationPriceDao {
    fun save(locationPrices: List<LocationPriceEntity>)

    fun findAll(): Observable<List<LocationPriceEntity>>

    fun findByVehicleType(vehicleType: String): Observable<LocationPriceEntity>
}

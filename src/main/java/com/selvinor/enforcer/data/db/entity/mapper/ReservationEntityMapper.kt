/*
 * Turns stored reservation rows into ReservationsHome models, either one row at a time or as a
 * whole list.
 */
package com.selvinor.enforcer.data.db.entity.mapper

import app.parking.ReservationsEntity
import com.selvinor.enforcer.data.model.ReservationsHome

/**
 * Copies every column of the entity into ReservationsHome.
 */
fun ReservationsEntity.toReservationsHome() = ReservationsHome(
    Id = this.id,
    locationName = this.locationName,
    checkinTime = this.checkinTime,
    checkoutTime = this.checkoutTime,
    vehicleType = this.vehicleType,
    plateNumber = this.plateNumber,
    reservationStatus = this.reservationStatus
)

/**
 * Has the same name as the single-row mapper but works on a List, giving one item per row in input
 * order.
 */
fun List<ReservationsEntity>.toReservationsHome(): List<ReservationsHome> {
    return this.map {
        it.toReservationsHome()
    }
}

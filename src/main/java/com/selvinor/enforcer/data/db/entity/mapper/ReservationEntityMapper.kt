package com.selvinor.enforcer.data.db.entity.mapper

import app.parking.ReservationsEntity
import com.selvinor.enforcer.data.model.ReservationsHome

/**
 * Copies a subset of the entity's columns; the rest are not carried into ReservationsHome.
 */
fun ReservationsEntity.toReservationsHome() = ReservationsHome(
    reservationCode = this.reservationCode,
    customerWithRole = this.customerWithRole,
    startSession = this.startSession,
    endSession = this.endSession,
    createdDate = this.createdDate,
    id = this.id,
    reservationStatus = this.reservationStatus
)

fun List<ReservationsEntity>.toReservationsHome(): List<ReservationsHome> {
    return this.map {
        it.toReservationsHome()
    }
}

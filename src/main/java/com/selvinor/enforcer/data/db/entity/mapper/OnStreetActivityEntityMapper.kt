/*
 * Converts stored on-street parking activity rows into checkout responses, one response per row
 * and in input order. Every column is copied across by name, except that the row's activityId
 * becomes the response id. The payments list is rebuilt from the text held in paymentsJson.
 */
package com.selvinor.enforcer.data.db.entity.mapper

import N1.n_2
import U1.a_2
import app.parking.OnStreetActivityEntity
import com.selvinor.enforcer.data.api.request.OnStreetPaymentRequest
import com.selvinor.enforcer.data.api.response.OnStreetCheckoutResponse

fun OnStreetActivityEntity.toOnStreetCheckoutResponse(): OnStreetCheckoutResponse {
    // A new parser object is created on every call, so mapping a list creates one for each row.
    val gson = n_2()

    // A paymentsJson that is not empty is decoded as a list of OnStreetPaymentRequest items. The
    // empty case gives a fresh, mutable empty list. A string of only whitespace is not equal to
    // "", so it goes to fromJson rather than to the empty branch.
    return OnStreetCheckoutResponse(
        id = this.activityId,
        createdAt = this.createdAt,
        updatedAt = this.updatedAt,
        deletedAt = this.deletedAt,
        creatorCoreUserId = this.creatorCoreUserId,
        updatorCoreUserId = this.updatorCoreUserId,
        checkinTime = this.checkinTime,
        checkoutTime = this.checkoutTime,
        duration = this.duration,
        durationInMinutes = this.durationInMinutes,
        locationId = this.locationId,
        locationName = this.locationName,
        parkingFee = this.parkingFee,
        onStreetTicketNumber = this.onStreetTicketNumber,
        onStreetTicketStatus = this.onStreetTicketStatus,
        onStreetTicketType = this.onStreetTicketType,
        vehicleType = this.vehicleType,
        vehiclePlateNumber = this.vehiclePlateNumber,
        vehiclePlateNumberImage = this.vehiclePlateNumberImage,
        totalParkingFee = this.totalParkingFee,
        appliedDiscountAmount = this.appliedDiscountAmount,
        subTotalCharge = this.subTotalCharge,
        mdrFee = this.mdrFee,
        convenienceFee = this.convenienceFee,
        slotNumber = this.slotNumber,
        synchronizedAt = this.synchronizedAt,
        locationZoneId = this.locationZoneId,
        // Payments are stored as a JSON string; an empty string means no payments
        payments = if(this.paymentsJson != "") gson.fromJson(this.paymentsJson, a_2.getParameterized(List::class.java, OnStreetPaymentRequest::class.java).type) else listOf<OnStreetPaymentRequest>().toMutableList(),
    )
}

/**
 * Keeps the input order and returns an empty list for an empty input.
 */
fun List<OnStreetActivityEntity>.toOnStreetCheckoutResponses(): List<OnStreetCheckoutResponse> {
    return this.map {
        it.toOnStreetCheckoutResponse()
    }
}

package com.selvinor.enforcer.data.db.entity.mapper

import N1.n_2
import U1.a_2
import app.parking.OnStreetActivityEntity
import com.selvinor.enforcer.data.api.request.OnStreetPaymentRequest
import com.selvinor.enforcer.data.api.response.OnStreetCheckoutResponse

/**
 * Every column is copied one to one; only payments needs converting from stored text.
 */
fun OnStreetActivityEntity.toOnStreetCheckoutResponse(): OnStreetCheckoutResponse {
    // A new instance is created on each call, so mapping a list creates one per row.
    val gson = n_2()

    // Only an exactly empty payments string counts as none; any other text, blanks included, goes
    // to the parser.
    return OnStreetCheckoutResponse(
        id = this.id,
        createdAt = this.createdAt,
        updatedAt = this.updatedAt,
        deletedAt = this.deletedAt,
        creatorId = this.creatorId,
        updatorId = this.updatorId,
        checkinTime = this.checkinTime,
        checkoutTime = this.checkoutTime,
        duration = this.duration,
        durationInMinute = this.durationInMinute,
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
        subTotal = this.subTotal,
        mdrFee = this.mdrFee,
        convenienceFee = this.convenienceFee,
        slotNumber = this.slotNumber,
        synchronizedAt = this.synchronizedAt,
        locationZoneId = this.locationZoneId,
        // Payments are stored as a JSON string; an empty string means no payments
        payments = if(this.payments != "") gson.e(this.payments, a_2.a(List::class.java, OnStreetPaymentRequest::class.java).b) else listOf<OnStreetPaymentRequest>().toMutableList(),
    )
}

/**
 * Order is kept, and an empty list maps to an empty list.
 */
fun List<OnStreetActivityEntity>.toOnStreetCheckoutResponses(): List<OnStreetCheckoutResponse> {
    return this.map {
        it.toOnStreetCheckoutResponse()
    }
}

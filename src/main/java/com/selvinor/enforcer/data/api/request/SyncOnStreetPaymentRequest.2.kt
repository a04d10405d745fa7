package com.selvinor.enforcer.data.api.request

import onstreet.activity.OnStreetActivityRequestHolder

/**
 * Needs at least one payment whose type is not "SELVINOR", or [0] throws IndexOutOfBoundsException.
 * Sorting ascending and then reversing puts the latest updatedAt first, and compareValues ranks
 * null below any value, so null updatedAt entries fall last. Among equal timestamps, the one later
 * in the list wins.
 */
fun OnStreetActivityRequestHolder.createSyncOnStreetTicketRequest() : SyncOnStreetPaymentRequest {
    // Most recently updated payment whose method type is not "SELVINOR"
    val payment = onStreetActivityPayments
        .filter { it.paymentMethodType != "SELVINOR" }
        .sortedWith { o1, o2 -> compareValues(o1.updatedAt, o2.updatedAt) }
        .reversed()[0]

    // Arguments are positional, so their order must match the SyncOnStreetPayment constructor.
    // couponId is converted to Long, and a null couponId stays null.
    val syncOnStreetPayment = SyncOnStreetPayment(
        payment.createdAt,
        payment.updatedAt,
        payment.deletedAt,
        payment.checkinTime,
        payment.checkoutTime,
        payment.amount,
        payment.totalAmount,
        payment.ticketNumber,
        payment.paymentMethod,
        payment.paymentMethodType,
        payment.paymentStatus,
        payment.refNumber,
        payment.statusMessage,
        payment.discountAmount,
        payment.discountType,
        payment.appliedDiscountAmount,
        payment.subAmount,
        payment.mdrFee,
        payment.convenienceFee,
        payment.mid,
        payment.tid,
        payment.log,
        payment.identifier,
        if (payment.couponId != null) payment.couponId.toLong() else null,
        payment.couponCode,
        payment.couponCategory,
        payment.couponSource,
        payment.issuerName,
        payment.acquirerName,
        payment.approvalCode,
        payment.creatorCoreUserId,
        payment.latitude,
        payment.longitude,
        payment.usedPoints,
        payment.remarks
    )

    // Ticket fields come from onStreetActivityRequest, and payments always holds just the one
    // selected payment. valetTrolleyNumber is always sent as null.
    return SyncOnStreetPaymentRequest(
        createdAt = this.onStreetActivityRequest.createdAt,
        deletedAt = this.onStreetActivityRequest.deletedAt,
        updatedAt = this.onStreetActivityRequest.updatedAt,
        creatorCoreUserId = this.onStreetActivityRequest.creatorCoreUserId,
        updatorCoreUserId = this.onStreetActivityRequest.updatorCoreUserId,
        checkinTime = this.onStreetActivityRequest.checkinTime,
        checkoutTime = this.onStreetActivityRequest.checkoutTime,
        duration = this.onStreetActivityRequest.duration,
        durationInMinutes = this.onStreetActivityRequest.durationInMinutes,
        locationId = this.onStreetActivityRequest.locationId,
        onStreetTicketNumber = this.onStreetActivityRequest.onStreetTicketNumber,
        onStreetTicketStatus = this.onStreetActivityRequest.onStreetTicketStatus,
        onStreetTicketType = this.onStreetActivityRequest.onStreetTicketType,
        vehicleType = this.onStreetActivityRequest.vehicleType,
        vehiclePlateNumber = this.onStreetActivityRequest.vehiclePlateNumber.let {
            // An empty or whitespace-only plate is sent as null rather than as a blank string.
            if (it.isNotBlank()) it else null
        },
        vehiclePlateNumberImage = this.onStreetActivityRequest.vehiclePlateNumberImage,
        parkingFee = this.onStreetActivityRequest.parkingFee,
        totalParkingFee = this.onStreetActivityRequest.totalParkingFee,
        appliedDiscountAmount = this.onStreetActivityRequest.appliedDiscountAmount,
        subTotalCharge = this.onStreetActivityRequest.subTotalCharge,
        mdrFee = this.onStreetActivityRequest.mdrFee,
        convenienceFee = this.onStreetActivityRequest.convenienceFee,
        slotNumber = this.onStreetActivityRequest.slotNumber,
        valetTrolleyNumber = null,
        locationZoneId = this.onStreetActivityRequest.locationZoneId,
        payments = listOf(syncOnStreetPayment)
    )
}

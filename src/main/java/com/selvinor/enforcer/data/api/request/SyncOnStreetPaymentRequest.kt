/*
 * Builds the request body that syncs one on-street parking ticket and its payment from an
 * OnStreetActivityRequestHolder. The extension function reads its ticket fields from
 * onStreetActivityRequest and picks one payment from onStreetActivityPayments. It copies that
 * payment into a SyncOnStreetPayment and wraps both into a SyncOnStreetPaymentRequest. It widens
 * the creator, updater and location ids to Long on the way. The holder is only read, and each call
 * returns a new request.
 */
package com.selvinor.enforcer.data.api.request

import onstreet.activity.OnStreetActivityRequestHolder

/**
 * Every field but payments has a default of null or zero, so callers name only the fields they
 * have. The builder below never sets actualCheckoutTime, so it keeps its null default. The only
 * mutable fields are updatedAt, onStreetTicketStatus and vehiclePlateNumberImage, so those can be
 * changed after construction.
 */
data class SyncOnStreetPaymentRequest(
    val createdAt: String? = null,
    val deletedAt: String? = null,
    var updatedAt: String? = null,
    val creatorCoreUserId: Long? = null,
    val updatorCoreUserId: Long? = null,
    val checkinTime: String? = null,
    val checkoutTime: String? = null,
    val duration: String? = null,
    val durationInMinutes: Int = 0,
    val locationId: Long? = null,
    val onStreetTicketNumber: String? = null,
    var onStreetTicketStatus: String? = null,
    val onStreetTicketType: String? = null,
    val vehicleType: String? = null,
    val vehiclePlateNumber: String? = null,
    var vehiclePlateNumberImage: String? = null,
    val parkingFee: Int = 0,
    val totalParkingFee: Int = 0,
    val appliedDiscountAmount: Int? = null,
    val subTotalCharge: Int? = null,
    val mdrFee: Int? = null,
    val convenienceFee: Int? = null,
    val slotNumber: String? = null,
    val actualCheckoutTime: String? = null,
    val locationZoneId: Int? = null,
    val payments: List<SyncOnStreetPayment>
)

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

    /**
     * Arguments are passed by position, so their order must match SyncOnStreetPayment's
     * constructor parameters. Reordering neighbouring parameters of the same type would compile
     * but swap their values. discountAmount is widened to Double, and couponId becomes a Long only
     * when it is non-null, otherwise null.
     */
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
        payment.discountAmount.toDouble(),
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
        payment.cardNumber,
        payment.internalDeviceId,
        payment.transactionType,
        payment.creatorCoreUserId,
        payment.latitude,
        payment.longitude,
        payment.locationZoneId,
        payment.settlementType
    )

    // Ticket fields come from onStreetActivityRequest, and payments always holds just the one
    // selected payment.
    return SyncOnStreetPaymentRequest(
        createdAt = this.onStreetActivityRequest.createdAt,
        deletedAt = this.onStreetActivityRequest.deletedAt,
        updatedAt = this.onStreetActivityRequest.updatedAt,
        creatorCoreUserId = this.onStreetActivityRequest.creatorCoreUserId.toLong(),
        updatorCoreUserId = this.onStreetActivityRequest.updatorCoreUserId.toLong(),
        checkinTime = this.onStreetActivityRequest.checkinTime,
        checkoutTime = this.onStreetActivityRequest.checkoutTime,
        duration = this.onStreetActivityRequest.duration,
        durationInMinutes = this.onStreetActivityRequest.durationInMinutes,
        locationId = this.onStreetActivityRequest.locationId.toLong(),
        onStreetTicketNumber = this.onStreetActivityRequest.onStreetTicketNumber,
        onStreetTicketStatus = this.onStreetActivityRequest.onStreetTicketStatus,
        onStreetTicketType = this.onStreetActivityRequest.onStreetTicketType,
        vehicleType = this.onStreetActivityRequest.vehicleType,
        vehiclePlateNumber = this.onStreetActivityRequest.vehiclePlateNumber.let {
            // A blank plate number is sent as null rather than as an empty value: "   " becomes
            // null, and "AB123" passes through unchanged.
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
        locationZoneId = this.onStreetActivityRequest.locationZoneId,
        payments = listOf(syncOnStreetPayment)
    )
}

package app.parking

/**
 * identifier is the only var. Changing it alters hashCode, so avoid mutating it inside hashed
 * collections. Every amount and fee field is non-null Int, while location and coupon fields may be
 * null.
 */
data class OnStreetActivityPaymentEntity(
    val id: Int,
    val amount: Int,
    val appliedDiscountAmount: Int,
    val convenienceFee: Int,
    val couponCategory: String?,
    val couponCode: String?,
    val couponId: Int?,
    val couponSource: String?,
    val createdAt: String?,
    val deletedAt: String?,
    val updatedAt: String?,
    val discountAmount: Int,
    val discountType: String?,
    var identifier: String?,
    val checkinTime: String?,
    val checkoutTime: String?,
    val log: String?,
    val mdrFee: Int,
    val mid: String?,
    val tid: String?,
    val transactionType: String?,
    val statusMessage: String?,
    val ticketNumber: String?,
    val paymentStatus: String?,
    val paymentMethod: String?,
    val paymentMethodType: String?,
    val refNumber: String?,
    val internalDeviceId: String?,
    val cardNumber: String?,
    val subAmount: Int,
    val totalAmount: Int,
    val latitude: Double?,
    val longitude: Double?,
    val locationZoneId: Int?,
    val creatorCoreUserId: Long?,
    val settlementType: String?,
    val paymentToken: String?,
    val paymentCustomerType: String?
)

/*
 * Record of one payment within an on-street activity. It holds amounts, discount and coupon
 * details, terminal and card identifiers, status, coordinates and settlement data. Unlike the
 * activity record, every String field here is nullable, as are the coupon id, coordinates, zone
 * and creator id. Only the integer money fields and id are guaranteed present.
 */
package app.parking

/**
 * identifier is the only var. Reassigning it changes the value used by data-class equals and
 * hashCode, so an instance already stored as a hash key or set member would no longer be found
 * after the change.
 */
data class OnStreetActivityPaymentEntity(
    @JvmField
    val id: Int,
    @JvmField
    val amount: Int,
    @JvmField
    val appliedDiscountAmount: Int,
    @JvmField
    val convenienceFee: Int,
    @JvmField
    val couponCategory: String?,
    @JvmField
    val couponCode: String?,
    @JvmField
    val couponId: Int?,
    @JvmField
    val couponSource: String?,
    @JvmField
    val createdAt: String?,
    @JvmField
    val deletedAt: String?,
    @JvmField
    val updatedAt: String?,
    @JvmField
    val discountAmount: Int,
    @JvmField
    val discountType: String?,
    @JvmField
    var identifier: String?,
    @JvmField
    val checkinTime: String?,
    @JvmField
    val checkoutTime: String?,
    @JvmField
    val log: String?,
    @JvmField
    val mdrFee: Int,
    @JvmField
    val mid: String?,
    @JvmField
    val tid: String?,
    @JvmField
    val transactionType: String?,
    @JvmField
    val statusMessage: String?,
    @JvmField
    val ticketNumber: String?,
    @JvmField
    val paymentStatus: String?,
    @JvmField
    val paymentMethod: String?,
    @JvmField
    val paymentMethodType: String?,
    @JvmField
    val refNumber: String?,
    @JvmField
    val internalDeviceId: String?,
    @JvmField
    val cardNumber: String?,
    @JvmField
    val subAmount: Int,
    @JvmField
    val totalAmount: Int,
    @JvmField
    val latitude: Double?,
    @JvmField
    val longitude: Double?,
    @JvmField
    val locationZoneId: Int?,
    @JvmField
    val creatorCoreUserId: Long?,
    @JvmField
    val settlementType: String?,
    @JvmField
    val paymentToken: String?,
    @JvmField
    val paymentCustomerType: String?
)

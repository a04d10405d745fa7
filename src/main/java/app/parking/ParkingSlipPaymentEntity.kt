package app.parking

/**
 * Amounts and fees are Ints, so fractional values cannot be held. Only createdAt and
 * parkingSlipPaymentStatus are required strings; usePoints is nullable, so null differs from
 * false.
 */
data class ParkingSlipPaymentEntity(
    val id: Int,
    val amount: Int,
    val appliedDiscountAmount: Int,
    val convenienceFee: Int,
    val couponCategory: String?,
    val couponCode: String?,
    val couponId: String?,
    val couponSource: String?,
    val createdAt: String,
    val deletedAt: String?,
    val discountAmount: Int,
    val discountType: String?,
    val identifier: String?,
    val locationId: Int,
    val log: String?,
    val lostTicketFee: Int,
    val mdrFee: Int,
    val mid: String?,
    val overnightFee: Int,
    val selvinorRefNumber: String?,
    val parkingSlipNumber: String?,
    val parkingSlipPaymentStatus: String,
    val paymentMethod: String?,
    val paymentMethodType: String?,
    val refNumber: String?,
    val subAmount: Int,
    val tid: String?,
    val totalAmount: Int,
    val updatedAt: String?,
    val usePoints: Boolean?
)

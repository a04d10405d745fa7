/*
 * Holds one payment record that carries its slip's parkingSlipNumber, as an immutable data class.
 * Each property is a public @JvmField, so Java code reads the fields directly, while Kotlin gets
 * equals, hashCode, toString and copy over all values.
 */
package app.parking

/**
 * Amounts, fees and discounts are separate Ints with no arithmetic linking them here. usePoints is
 * a nullable Boolean, so it can be true, false or unset.
 */
data class ParkingSlipPaymentEntity(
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
    val couponId: String?,
    @JvmField
    val couponSource: String?,
    @JvmField
    val createdAt: String,
    @JvmField
    val deletedAt: String?,
    @JvmField
    val discountAmount: Int,
    @JvmField
    val discountType: String?,
    @JvmField
    val identifier: String?,
    @JvmField
    val locationId: Int,
    @JvmField
    val log: String?,
    @JvmField
    val lostTicketFee: Int,
    @JvmField
    val mdrFee: Int,
    @JvmField
    val mid: String?,
    @JvmField
    val overnightFee: Int,
    @JvmField
    val selvinorRefNumber: String?,
    @JvmField
    val parkingSlipNumber: String?,
    @JvmField
    val parkingSlipPaymentStatus: String,
    @JvmField
    val paymentMethod: String?,
    @JvmField
    val paymentMethodType: String?,
    @JvmField
    val refNumber: String?,
    @JvmField
    val subAmount: Int,
    @JvmField
    val tid: String?,
    @JvmField
    val totalAmount: Int,
    @JvmField
    val updatedAt: String?,
    @JvmField
    val usePoints: Boolean?
)

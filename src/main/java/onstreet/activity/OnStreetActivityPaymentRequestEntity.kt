package onstreet.activity

/**
 * Money fields are non-null Ints with no unit stated, and timestamps stay as raw nullable strings,
 * unparsed. Equality and copy cover every field listed here, including log and cardNumber.
 */
data class OnStreetActivityPaymentRequestEntity(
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
  val identifier: String?,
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

  )

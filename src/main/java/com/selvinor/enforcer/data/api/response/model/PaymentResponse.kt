/*
 * Read-only holder for one payment record and its refunds, which are nested as RefundResponse
 * entries. Only id, createdAt and updatedAt are non-null, so every other field, the refund list
 * included, may be absent. Amounts are Int, except discountAmount, which is a Double.
 */
package com.selvinor.enforcer.data.api.response.model

/**
 * This is a plain class, not a data class, so two instances compare by reference and print without
 * their field values.
 */
class PaymentResponse(
    val id: Int,
    val createdAt: String,
    val updatedAt: String,
    val entityType: String?,
    val entityId: Long?,
    val amount: Int?,
    val refNumber: String?,
    val paymentStatus: String?,
    val pgRefNumber: String?,
    val paymentMethod: String?,
    val statusMessage: String?,
    val transactionId: String?,
    val orderId: String?,
    val midtransToken: String?,
    val midtransRedirectUrl: String?,
    val gopayQrcodeUrl: String?,
    val gopayDeeplinkUrl: String?,
    val walletId: Long?,
    val totalAmount: Int?,
    val locationId: Long?,
    val couponId: Long?,
    val couponCode: String?,
    val discountAmount: Double?,
    val discountType: String?,
    val appliedDiscountAmount: Int?,
    val subAmount: Int?,
    val mdrFee: Int?,
    val convenienceFee: Int?,
    val paymentRefundDTOs: List<RefundResponse>?,
)

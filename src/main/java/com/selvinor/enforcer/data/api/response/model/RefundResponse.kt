/*
 * Read-only holder for one refund; only createdAt and updatedAt are non-null.
 */
package com.selvinor.enforcer.data.api.response.model

class RefundResponse(
    val createdAt: String,
    val updatedAt: String,
    val description: String?,
    val refundStatus: String?,
    val paymentId: Int?,
    val amount: Int?,
    val refundRefCode: String?
)

/*
 * Holds one coupon's id, timestamps, code, discount type and discount amount.
 */
package com.selvinor.enforcer.data.api.response.model

class CouponResponse
(
        val couponId: Int,
        val createdAt: String,
        val updatedAt: String,
        val couponCode: String?,
        val discountType: String?,
        val discountAmount: Double?
)

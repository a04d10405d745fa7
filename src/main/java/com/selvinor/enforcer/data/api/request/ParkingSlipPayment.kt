/*
 * Holds one parking-slip payment record, with its fee parts (convenience, lost-ticket, overnight,
 * MDR), discount and coupon details, terminal and reference identifiers, status and timestamps.
 */
package com.selvinor.enforcer.data.api.request

import json.JsonFieldName

/**
 * Each property's JsonFieldName annotation gives its JSON key, and every key here is spelled
 * exactly like its property. All amounts are plain Int values. Coupon, payment-method, reference
 * and most timestamp fields are nullable, while createdAt and parkingSlipPaymentStatus are not.
 * Being a data class, it gets value-based equals, hashCode, toString and copy.
 */
data class ParkingSlipPayment(
    @JsonFieldName("amount")
    val amount: Int,
    @JsonFieldName("appliedDiscountAmount")
    val appliedDiscountAmount: Int,
    @JsonFieldName("convenienceFee")
    val convenienceFee: Int,
    @JsonFieldName("couponCategory")
    val couponCategory: String?,
    @JsonFieldName("couponCode")
    val couponCode: String?,
    @JsonFieldName("couponId")
    val couponId: String?,
    @JsonFieldName("couponSource")
    val couponSource: String?,
    @JsonFieldName("createdAt")
    val createdAt: String,
    @JsonFieldName("deletedAt")
    val deletedAt: String?,
    @JsonFieldName("discountAmount")
    val discountAmount: Int,
    @JsonFieldName("discountType")
    val discountType: String?,
    @JsonFieldName("identifier")
    val identifier: String?,
    @JsonFieldName("locationId")
    val locationId: Int,
    @JsonFieldName("log")
    val log: String?,
    @JsonFieldName("lostTicketFee")
    val lostTicketFee: Int,
    @JsonFieldName("mdrFee")
    val mdrFee: Int,
    @JsonFieldName("mid")
    val mid: String?,
    @JsonFieldName("overnightFee")
    val overnightFee: Int,
    @JsonFieldName("selvinorRefNumber")
    val selvinorRefNumber: String?,
    @JsonFieldName("parkingSlipPaymentStatus")
    val parkingSlipPaymentStatus: String,
    @JsonFieldName("paymentMethod")
    val paymentMethod: String?,
    @JsonFieldName("paymentMethodType")
    val paymentMethodType: String?,
    @JsonFieldName("refNumber")
    val refNumber: String?,
    @JsonFieldName("subAmount")
    val subAmount: Int,
    @JsonFieldName("tid")
    val tid: String?,
    @JsonFieldName("totalAmount")
    val totalAmount: Int,
    @JsonFieldName("updatedAt")
    val updatedAt: String?,
    @JsonFieldName("usePoints")
    val usePoints: Boolean?
)

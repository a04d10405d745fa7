/*
 * Holds one on-street payment record as a Gson request body. Each constructor parameter carries a
 * @SerializedName equal to its own name, so the JSON keys stay the same even if a property is
 * renamed. Every parameter has a default, so a caller can name only the fields it has and leave
 * the rest out.
 */
package com.selvinor.enforcer.data.api.request

import com.google.gson.annotations.SerializedName

/**
 * Most properties are private, so other Kotlin code can read only the last five (creatorCoreUserId
 * through settlementType), while Gson reads and writes all of them by reflection whatever their
 * visibility. amount, totalAmount, mdrFee and convenienceFee are non-null Ints that default to 0,
 * so they are written even when unset. The nullable fields default to null and, under Gson's
 * default settings, are left out of the JSON when null. As a data class, its equals, hashCode,
 * copy and toString cover the private properties too.
 */
data class SyncOnStreetPayment(
    @SerializedName("createdAt")
    private val createdAt: String? = null,
    @SerializedName("updatedAt")
    private val updatedAt: String? = null,
    @SerializedName("deletedAt")
    private val deletedAt: String? = null,
    @SerializedName("checkinTime")
    private val checkinTime: String? = null,
    @SerializedName("checkoutTime")
    private val checkoutTime: String? = null,
    @SerializedName("amount")
    private val amount: Int = 0,
    @SerializedName("totalAmount")
    private val totalAmount: Int = 0,
    @SerializedName("onStreetTicketNumber")
    private val onStreetTicketNumber: String? = null,
    @SerializedName("paymentMethod")
    private val paymentMethod: String? = null,
    @SerializedName("paymentMethodType")
    private val paymentMethodType: String? = null,
    @SerializedName("paymentStatus")
    private val paymentStatus: String? = null,
    @SerializedName("refNumber")
    private val refNumber: String? = null,
    @SerializedName("statusMessage")
    private val statusMessage: String? = null,
    @SerializedName("discountAmount")
    private val discountAmount: Double? = null,
    @SerializedName("discountType")
    private val discountType: String? = null,
    @SerializedName("appliedDiscountAmount")
    private val appliedDiscountAmount: Int? = null,
    @SerializedName("subAmount")
    private val subAmount: Int? = null,
    @SerializedName("mdrFee")
    private val mdrFee: Int = 0,
    @SerializedName("convenienceFee")
    private val convenienceFee: Int = 0,
    @SerializedName("mid")
    private val mid: String? = null,
    @SerializedName("tid")
    private val tid: String? = null,
    @SerializedName("log")
    private val log: String? = null,
    @SerializedName("identifier")
    private val identifier: String? = null,
    @SerializedName("couponId")
    private val couponId: Long? = null,
    @SerializedName("couponCode")
    private val couponCode: String? = null,
    @SerializedName("couponCategory")
    private val couponCategory: String? = null,
    @SerializedName("couponSource")
    private val couponSource: String? = null,
    @SerializedName("cardNumber")
    private val cardNumber: String? = null,
    @SerializedName("internalDeviceId")
    private val internalDeviceId: String? = null,
    @SerializedName("transactionType")
    private val transactionType: String? = null,
    @SerializedName("creatorCoreUserId")
    val creatorCoreUserId: Long? = null,
    @SerializedName("actualLatitude")
    val actualLatitude: Double? = null,
    @SerializedName("actualLongitude")
    val actualLongitude: Double? = null,
    @SerializedName("locationZoneId")
    val locationZoneId: Int? = null,
    @SerializedName("settlementType")
    val settlementType: String? = null
)

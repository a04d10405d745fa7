package com.selvinor.enforcer.data.api.request

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * One payment of an on-street ticket, as sent to and listed by the server (the payments of an on-street checkout).
 */
@Parcelize
data class OnStreetPaymentRequest(
    @SerializedName("amount")
    val amount: Int,
    @SerializedName("totalAmount")
    val totalAmount: Int,
    @SerializedName("subAmount")
    val subAmount: Int,
    @SerializedName("appliedDiscountAmount")
    val appliedDiscountAmount: Int,
    @SerializedName("convenienceFee")
    val convenienceFee: Int,
    @SerializedName("mdrFee")
    val mdrFee: Int,
    @SerializedName("discountAmount")
    val discountAmount: Int? = null,
    @SerializedName("discountType")
    val discountType: String? = null,
    @SerializedName("couponId")
    val couponId: Int? = null,
    @SerializedName("couponCode")
    val couponCode: String? = null,
    @SerializedName("couponCategory")
    val couponCategory: String? = null,
    @SerializedName("couponSource")
    val couponSource: String? = null,
    @SerializedName("createdAt")
    val createdAt: String? = null,
    @SerializedName("updatedAt")
    val updatedAt: String? = null,
    @SerializedName("deletedAt")
    val deletedAt: String? = null,
    @SerializedName("identifier")
    val identifier: String? = null,
    @SerializedName("checkinTime")
    val checkinTime: String? = null,
    @SerializedName("checkoutTime")
    val checkoutTime: String? = null,
    @SerializedName("log")
    val log: String? = null,
    @SerializedName("mid")
    val mid: String? = null,
    @SerializedName("tid")
    val tid: String? = null,
    @SerializedName("transactionType")
    val transactionType: String? = null,
    @SerializedName("statusMessage")
    val statusMessage: String? = null,
    @SerializedName("onStreetTicketNumber")
    val onStreetTicketNumber: String? = null,
    @SerializedName("paymentStatus")
    val paymentStatus: String? = null,
    @SerializedName("paymentMethod")
    val paymentMethod: String? = null,
    @SerializedName("paymentMethodType")
    val paymentMethodType: String? = null,
    @SerializedName("refNumber")
    val refNumber: String? = null,
    @SerializedName("internalDeviceId")
    val internalDeviceId: String? = null,
    @SerializedName("cardNumber")
    val cardNumber: String? = null,
    @SerializedName("latitude")
    val latitude: Double? = null,
    @SerializedName("longitude")
    val longitude: Double? = null,
    @SerializedName("locationZoneId")
    val locationZoneId: Int? = null,
    @SerializedName("creatorCoreUserId")
    val creatorCoreUserId: Long? = null,
    @SerializedName("settlementType")
    val settlementType: String? = null,
    @SerializedName("paymentToken")
    val paymentToken: String? = null,
    @SerializedName("paymentCustomerType")
    val paymentCustomerType: String? = null
) : Parcelable

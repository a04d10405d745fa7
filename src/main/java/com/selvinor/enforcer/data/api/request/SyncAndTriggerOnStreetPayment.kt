package com.selvinor.enforcer.data.api.request

import com.google.gson.annotations.SerializedName

/**
 * The payment part of a sync-and-trigger on-street request: what is paid, how, and where.
 */
data class SyncAndTriggerOnStreetPayment(
    @SerializedName("paymentCheckinTime")
    val paymentCheckinTime: String? = null,
    @SerializedName("paymentCheckoutTime")
    val paymentCheckoutTime: String? = null,
    @SerializedName("phoneNumber")
    val phoneNumber: String? = null,
    @SerializedName("amount")
    val amount: Int,
    @SerializedName("refNumber")
    val refNumber: String? = null,
    @SerializedName("transactionType")
    val transactionType: String? = null,
    @SerializedName("paymentMethodType")
    val paymentMethodType: String? = null,
    @SerializedName("creatorCoreUserId")
    val creatorCoreUserId: Long? = null,
    @SerializedName("latitude")
    val latitude: Double? = null,
    @SerializedName("longitude")
    val longitude: Double? = null,
    @SerializedName("locationZoneId")
    val locationZoneId: Int? = null,
    @SerializedName("paymentToken")
    val paymentToken: String? = null,
    @SerializedName("paymentCustomerType")
    val paymentCustomerType: String? = null,
    @SerializedName("ticketNumber")
    val ticketNumber: String? = null,
    @SerializedName("locationName")
    val locationName: String? = null,
    @SerializedName("paymentMethod")
    val paymentMethod: String? = null
)

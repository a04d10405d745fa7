package com.selvinor.enforcer.data.api.response

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Answer to a sync-and-trigger on-street payment: the payment state and the ticket it belongs to.
 */
@Parcelize
data class SyncAndTriggerOnStreetPaymentResponse(
    @SerializedName("checkinTime")
    val checkinTime: String? = null,
    @SerializedName("checkoutTime")
    val checkoutTime: String? = null,
    @SerializedName("paymentMethod")
    val paymentMethod: String? = null,
    @SerializedName("paymentMethodType")
    val paymentMethodType: String? = null,
    @SerializedName("paymentStatus")
    val paymentStatus: String? = null,
    @SerializedName("refNumber")
    val refNumber: String? = null,
    @SerializedName("statusMessage")
    val statusMessage: String? = null,
    @SerializedName("transactionType")
    val transactionType: String? = null,
    @SerializedName("totalAmount")
    val totalAmount: Int? = null,
    @SerializedName("subTotalCharge")
    val subTotalCharge: Int? = null,
    @SerializedName("onStreetTicket")
    val onStreetTicket: SyncAndTriggerOnStreetResponse? = null,
    /** QR content for a pending cashless payment, for the customer to scan. */
    @SerializedName("qrString")
    val qrString: String? = null
) : Parcelable

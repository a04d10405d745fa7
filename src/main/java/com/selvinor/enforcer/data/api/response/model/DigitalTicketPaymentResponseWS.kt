package com.selvinor.enforcer.data.api.response.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Payment state of a digital (app) ticket pushed by the server while the exit gate waits.
 */
@Parcelize
data class DigitalTicketPaymentResponseWS(
    @SerializedName("ticketNumber")
    val ticketNumber: String? = null,
    @SerializedName("agentUuid")
    val agentUuid: String? = null,
    @SerializedName("checkinTime")
    val checkinTime: String? = null,
    @SerializedName("checkoutTime")
    val checkoutTime: String? = null,
    @SerializedName("duration")
    val duration: String? = null,
    @SerializedName("totalParkingFee")
    val totalParkingFee: Int? = null,
    @SerializedName("vehicleType")
    val vehicleType: String? = null,
    @SerializedName("vehiclePlateNumber")
    val vehiclePlateNumber: String? = null,
    @SerializedName("paymentMethod")
    val paymentMethod: String? = null,
    @SerializedName("paymentStatus")
    val paymentStatus: String? = null
) : Parcelable

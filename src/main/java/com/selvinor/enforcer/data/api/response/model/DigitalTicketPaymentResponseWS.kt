package com.selvinor.enforcer.data.api.response.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Payment state of a digital (app) ticket pushed by the server while the exit gate waits.
 */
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
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as Int?,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(ticketNumber)
        parcel.writeString(agentUuid)
        parcel.writeString(checkinTime)
        parcel.writeString(checkoutTime)
        parcel.writeString(duration)
        parcel.writeValue(totalParkingFee)
        parcel.writeString(vehicleType)
        parcel.writeString(vehiclePlateNumber)
        parcel.writeString(paymentMethod)
        parcel.writeString(paymentStatus)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<DigitalTicketPaymentResponseWS> {
        override fun createFromParcel(parcel: Parcel): DigitalTicketPaymentResponseWS = DigitalTicketPaymentResponseWS(parcel)

        override fun newArray(size: Int): Array<DigitalTicketPaymentResponseWS?> = arrayOfNulls(size)
    }
}

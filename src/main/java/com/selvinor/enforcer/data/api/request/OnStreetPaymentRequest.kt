package com.selvinor.enforcer.data.api.request

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * One payment of an on-street ticket, as sent to and listed by the server (the payments of an on-street checkout).
 */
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
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readValue(Int::class.java.classLoader) as Int?,
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as Int?,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Double::class.java.classLoader) as Double?,
        parcel.readValue(Double::class.java.classLoader) as Double?,
        parcel.readValue(Int::class.java.classLoader) as Int?,
        parcel.readValue(Long::class.java.classLoader) as Long?,
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(amount)
        parcel.writeInt(totalAmount)
        parcel.writeInt(subAmount)
        parcel.writeInt(appliedDiscountAmount)
        parcel.writeInt(convenienceFee)
        parcel.writeInt(mdrFee)
        parcel.writeValue(discountAmount)
        parcel.writeString(discountType)
        parcel.writeValue(couponId)
        parcel.writeString(couponCode)
        parcel.writeString(couponCategory)
        parcel.writeString(couponSource)
        parcel.writeString(createdAt)
        parcel.writeString(updatedAt)
        parcel.writeString(deletedAt)
        parcel.writeString(identifier)
        parcel.writeString(checkinTime)
        parcel.writeString(checkoutTime)
        parcel.writeString(log)
        parcel.writeString(mid)
        parcel.writeString(tid)
        parcel.writeString(transactionType)
        parcel.writeString(statusMessage)
        parcel.writeString(onStreetTicketNumber)
        parcel.writeString(paymentStatus)
        parcel.writeString(paymentMethod)
        parcel.writeString(paymentMethodType)
        parcel.writeString(refNumber)
        parcel.writeString(internalDeviceId)
        parcel.writeString(cardNumber)
        parcel.writeValue(latitude)
        parcel.writeValue(longitude)
        parcel.writeValue(locationZoneId)
        parcel.writeValue(creatorCoreUserId)
        parcel.writeString(settlementType)
        parcel.writeString(paymentToken)
        parcel.writeString(paymentCustomerType)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<OnStreetPaymentRequest> {
        override fun createFromParcel(parcel: Parcel): OnStreetPaymentRequest = OnStreetPaymentRequest(parcel)

        override fun newArray(size: Int): Array<OnStreetPaymentRequest?> = arrayOfNulls(size)
    }
}

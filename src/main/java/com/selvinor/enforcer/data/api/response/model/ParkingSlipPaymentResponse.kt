/*
 * Holds the result of a parking slip payment: seventeen fields carry a JsonFieldName key and the
 * last ten carry none. The class implements Parcelable by hand, so it can be passed between
 * Android components. writeToParcel writes every field in declaration order, and the Parcel
 * constructor reads them back in that same order when CREATOR rebuilds the object. The companion
 * also holds three exception-name string constants.
 */
package com.selvinor.enforcer.data.api.response.model

import serialization.JsonFieldName
import android.os.Parcel
import android.os.Parcelable

/**
 * Money and count fields are non-null primitives, so they keep their type defaults when unset,
 * while text fields are nullable; discountAmount is the only Double.
 */
data class ParkingSlipPaymentResponse(
    @field:JsonFieldName("agentUuid")
    val agentUuid: String?,

    @field:JsonFieldName("appliedDiscountAmount")
    val appliedDiscountAmount: Int,

    @field:JsonFieldName("checkinTime")
    val checkinTime: String?,

    @field:JsonFieldName("checkoutTime")
    val checkoutTime: String?,

    @field:JsonFieldName("currentWalletBalance")
    val currentWalletBalance: String?,

    @field:JsonFieldName("duration")
    val duration: String?,

    @field:JsonFieldName("durationInMinutes")
    val durationInMinutes: Int,

    @field:JsonFieldName("parkingFee")
    val parkingFee: Int,

    @field:JsonFieldName("paymentMethod")
    val paymentMethod: String?,

    @field:JsonFieldName("paymentMethodType")
    val paymentMethodType: String?,

    @field:JsonFieldName("paymentStatus")
    val paymentStatus: String?,

    @field:JsonFieldName("refNumber")
    val refNumber: String?,

    @field:JsonFieldName("requiredPin")
    val requiredPin: Boolean,

    @field:JsonFieldName("ticketNumber")
    val ticketNumber: String?,

    @field:JsonFieldName("totalParkingFee")
    val totalParkingFee: Int,

    @field:JsonFieldName("vehiclePlateNumber")
    val vehiclePlateNumber: String?,

    @field:JsonFieldName("vehicleType")
    val vehicleType: String?,

    val amount: Int,
    val totalAmount: Int,
    val couponId: Long,
    val couponCategory: String?,
    val couponCode: String?,
    val discountType: String?,
    val discountAmount: Double,
    val mdrFee: Int,
    val convenienceFee: Int,
    val updatedAtTicket: String?,
): Parcelable {
    // Parcel values carry no field names, so this read sequence must match writeToParcel position
    // by position and type by type. A single mismatch shifts every later value. For example,
    // reading an Int where a String was written misreads all the fields after it.
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readBoolean(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readDouble(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()
    )

    // Writes the 27 values in declaration order. Any new field must be added at the same position
    // here and in the Parcel constructor. The flags argument is not consulted.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(agentUuid)
        parcel.writeInt(appliedDiscountAmount)
        parcel.writeString(checkinTime)
        parcel.writeString(checkoutTime)
        parcel.writeString(currentWalletBalance)
        parcel.writeString(duration)
        parcel.writeInt(durationInMinutes)
        parcel.writeInt(parkingFee)
        parcel.writeString(paymentMethod)
        parcel.writeString(paymentMethodType)
        parcel.writeString(paymentStatus)
        parcel.writeString(refNumber)
        parcel.writeBoolean(requiredPin)
        parcel.writeString(ticketNumber)
        parcel.writeInt(totalParkingFee)
        parcel.writeString(vehiclePlateNumber)
        parcel.writeString(vehicleType)
        parcel.writeInt(amount)
        parcel.writeInt(totalAmount)
        parcel.writeLong(couponId)
        parcel.writeString(couponCategory)
        parcel.writeString(couponCode)
        parcel.writeString(discountType)
        parcel.writeDouble(discountAmount)
        parcel.writeInt(mdrFee)
        parcel.writeInt(convenienceFee)
        parcel.writeString(updatedAtTicket)
    }

    // Returning 0 declares that the parcel holds no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // A companion object named CREATOR becomes the static CREATOR field that Android looks up when
    // it unparcels this class.
    companion object CREATOR : Parcelable.Creator<ParkingSlipPaymentResponse> {
        override fun createFromParcel(parcel: Parcel): ParkingSlipPaymentResponse {
            return ParkingSlipPaymentResponse(parcel)
        }

        /**
         * Returns an array of nulls of the requested size, which the caller fills in.
         */
        override fun newArray(size: Int): Array<ParkingSlipPaymentResponse?> {
            return arrayOfNulls(size)
        }

        /**
         * These are compile-time string constants, reachable as
         * ParkingSlipPaymentResponse.PAYMENT_METHOD_UNAVAILABLE_EXCEPTION and so on. No code shown
         * here reads them.
         */
        const val PAYMENT_METHOD_UNAVAILABLE_EXCEPTION = "PaymentMethodUnavailableException"
        const val INVALID_COUPON_EXCEPTION = "InvalidCouponException"
        const val MAX_COUPON_REDEEMED_EXCEPTION = "MaxCouponRedeemedException"
    }
}

/*
 * Carries the same nine approved-payment fields as PaymentApprovedMapper, in the same order, and
 * adds slot number, sub-total charge, payment method, reference number, amount and applied
 * discount amount. It can be sent between Android components as a Parcel. The Parcel constructor
 * and writeToParcel must list all fifteen fields in one matching order, and CREATOR rebuilds
 * instances through that constructor.
 */
package com.selvinor.enforcer.data.model.mapper

import android.os.Parcel
import android.os.Parcelable

data class TeltaToApprovedMapper(
    val locationName: String?,
    val ticketNumber: String?,
    val checkinTime: String?,
    val checkoutTime: String?,
    val duration: String?,
    val vehicleType: String?,
    val vehiclePlateNumber: String?,
    val totalAmount: Int,
    val agentUuid: String?,
    val slotNumber: String?,
    val subTotalCharge: Int,
    val paymentMethod: String?,
    val refNumber: String?,
    val amount: Int,
    val appliedDiscountAmount: Int
) : Parcelable{
    /**
     * The read order is string×7, int (totalAmount), string×2 (agentUuid, slotNumber), int
     * (subTotalCharge), string×2 (paymentMethod, refNumber), int×2 (amount,
     * appliedDiscountAmount). It must match writeToParcel step for step, or later fields pick up
     * the wrong values without any error.
     */
    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString(),parcel.readString(), parcel.readString(),parcel.readString(), parcel.readString(),parcel.readString(),parcel.readInt(),parcel.readString(),parcel.readString(),parcel.readInt(),
        parcel.readString(),parcel.readString(),parcel.readInt(),parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(locationName)
        parcel.writeString(ticketNumber)
        parcel.writeString(checkinTime)
        parcel.writeString(checkoutTime)
        parcel.writeString(duration)
        parcel.writeString(vehicleType)
        parcel.writeString(vehiclePlateNumber)
        parcel.writeInt(totalAmount)
        parcel.writeString(agentUuid)
        parcel.writeString(slotNumber)
        // The ints are written raw, so these three money fields can never be null, unlike the
        // strings.
        parcel.writeInt(subTotalCharge)
        parcel.writeString(paymentMethod)
        parcel.writeString(refNumber)
        parcel.writeInt(amount)
        parcel.writeInt(appliedDiscountAmount)
    }
    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this companion through its required name CREATOR when it unparcels the class.
     */
    companion object CREATOR : Parcelable.Creator<TeltaToApprovedMapper> {
        override fun createFromParcel(parcel: Parcel): TeltaToApprovedMapper {
            return TeltaToApprovedMapper(parcel)
        }
        /**
         * Parcel calls newArray to size arrays of this type; it returns null slots that are filled
         * afterwards.
         */
        override fun newArray(size: Int): Array<TeltaToApprovedMapper?> {
            return arrayOfNulls(size)
        }
    }
}

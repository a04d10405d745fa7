/*
 * Holds the details of an approved payment (location, ticket, check-in and check-out times,
 * duration, vehicle, total amount, agent) as a value that Android can pass between components as a
 * Parcel. The Parcel constructor and writeToParcel must handle the nine fields in the same order,
 * and CREATOR rebuilds instances through that constructor.
 */
package com.selvinor.enforcer.data.model.mapper

import android.os.Parcel
import android.os.Parcelable

data class PaymentApprovedMapper(
    val locationName: String?,
    val ticketNumber: String?,
    val checkinTime: String?,
    val checkoutTime: String?,
    val duration: String?,
    val vehicleType: String?,
    val vehiclePlateNumber: String?,
    val totalAmount: Int,
    val agentUuid: String?
) : Parcelable{
    /**
     * Reads back in exactly the order writeToParcel writes: seven strings, then totalAmount as an
     * int, then agentUuid. Moving any read shifts every later field onto the wrong value, and
     * Parcel raises no error. Nullable strings come back as null because readString and
     * writeString carry null.
     */
    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString(),parcel.readString(), parcel.readString(),parcel.readString(), parcel.readString(),parcel.readString(),parcel.readInt(),parcel.readString()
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
        // totalAmount is a non-null Int, written as a raw int between the string fields.
        parcel.writeInt(totalAmount)
        parcel.writeString(agentUuid)
    }
    override fun describeContents(): Int {
        // Returns 0 because no file descriptors are written.
        return 0
    }
    /**
     * Android looks up the static CREATOR field to unparcel this class, so the companion must keep
     * that name.
     */
    companion object CREATOR : Parcelable.Creator<PaymentApprovedMapper> {
        override fun createFromParcel(parcel: Parcel): PaymentApprovedMapper {
            return PaymentApprovedMapper(parcel)
        }
        override fun newArray(size: Int): Array<PaymentApprovedMapper?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Describes a created parking ticket, with its plate, vehicle type, check-in and check-out times,
 * amounts and status strings, and makes it Parcelable. The Parcel constructor reads the twelve
 * fields in exactly the order writeToParcel writes them, so the two must change together.
 */
package com.selvinor.enforcer.data.api.response.model

import android.os.Parcel
import android.os.Parcelable

class CreateTicketResponseWS (
        val entityNumber: String?,
        val agentUuid: String?,
        val checkinTime: String?,
        val checkoutTime: String?,
        val duration: String?,
        val vehicleType: String?,
        val vehiclePlateNumber: String?,
        val subAmount: Int,
        val totalAmount: Int,
        val parkingSlipStatus: String?,
        val membershipStatus: String?,
        val isDigitalTicket: Boolean
): Parcelable {
    /**
     * The final byte becomes isDigitalTicket: 0 gives false, and any other value, such as the 1
     * written for true, gives true.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readByte() != 0.toByte()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(entityNumber)
        parcel.writeString(agentUuid)
        parcel.writeString(checkinTime)
        parcel.writeString(checkoutTime)
        parcel.writeString(duration)
        parcel.writeString(vehicleType)
        parcel.writeString(vehiclePlateNumber)
        // Both amounts are non-null Ints, so writeInt is used for them.
        parcel.writeInt(subAmount)
        parcel.writeInt(totalAmount)
        parcel.writeString(parkingSlipStatus)
        parcel.writeString(membershipStatus)
        // The flag is stored as one byte, 1 for true and 0 for false, which the constructor's
        // readByte check turns back into a boolean.
        parcel.writeByte(if (isDigitalTicket) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this CREATOR to rebuild instances, and newArray gives a null-filled array
     * of the requested size.
     */
    companion object CREATOR : Parcelable.Creator<CreateTicketResponseWS> {
        override fun createFromParcel(parcel: Parcel): CreateTicketResponseWS {
            return CreateTicketResponseWS(parcel)
        }

        override fun newArray(size: Int): Array<CreateTicketResponseWS?> {
            return arrayOfNulls(size)
        }
    }
}

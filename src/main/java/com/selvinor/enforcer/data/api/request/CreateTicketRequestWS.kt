/*
 * Carries ticket creation fields as an Android Parcelable: a parking slip number, check-in time,
 * agent, vehicle type and plate, location and entry gate ids, and an entry photo. writeToParcel
 * writes the fields in the same order the Parcel constructor reads them, and CREATOR rebuilds
 * instances through that constructor.
 */
package com.selvinor.enforcer.data.api.request

import android.os.Parcel
import android.os.Parcelable

class CreateTicketRequestWS(
    val parkingSlipNumber: String?,
    val checkinTime: String?,
    val agentUuid: String?,
    val vehicleType: String?,
    val vehiclePlateNumber: String?,
    val locationId: Int,
    val entryLocationGateId: Int,
    val entryPhoto: String?
) : Parcelable {
    /**
     * Reads five strings, then two ints, then entryPhoto, matching writeToParcel. Any change on
     * one side must be made on the other.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()
    )

    /**
     * The two Int ids use writeInt because they cannot be null; the nullable strings use
     * writeString.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(parkingSlipNumber)
        parcel.writeString(checkinTime)
        parcel.writeString(agentUuid)
        parcel.writeString(vehicleType)
        parcel.writeString(vehiclePlateNumber)
        parcel.writeInt(locationId)
        parcel.writeInt(entryLocationGateId)
        parcel.writeString(entryPhoto)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CreateTicketRequestWS> {
        override fun createFromParcel(parcel: Parcel): CreateTicketRequestWS {
            return CreateTicketRequestWS(parcel)
        }

        override fun newArray(size: Int): Array<CreateTicketRequestWS?> {
            return arrayOfNulls(size)
        }
    }
}

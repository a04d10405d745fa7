/*
 * Carries the fields for creating a membership as an Android Parcelable: six nullable strings, two
 * ints for the location and entry gate, and an entry photo string. writeToParcel and the Parcel
 * constructor use the same field order, and CREATOR goes through that constructor to rebuild
 * instances.
 */
package com.selvinor.enforcer.data.api.request

import android.os.Parcel
import android.os.Parcelable

class CreateMembershipRequest(
    val uid: String?,
    val checkinTime: String?,
    val cardType: String?,
    val agentUuid: String?,
    val vehicleType: String?,
    val vehiclePlateNumber: String?,
    val locationId: Int,
    val entryLocationGateId: Int,
    val entryPhoto: String?
) : Parcelable {
    /**
     * The read order must match writeToParcel: six strings, two ints, then entryPhoto. If either
     * side is reordered, every later field shifts; for example, an int would be read where a
     * string was written.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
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
     * The location and gate ids are non-null Ints, so they use writeInt, and the nullable strings
     * use writeString.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uid)
        parcel.writeString(checkinTime)
        parcel.writeString(cardType)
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

    companion object CREATOR : Parcelable.Creator<CreateMembershipRequest> {
        override fun createFromParcel(parcel: Parcel): CreateMembershipRequest {
            return CreateMembershipRequest(parcel)
        }

        override fun newArray(size: Int): Array<CreateMembershipRequest?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Carries one reservation summary, an integer Id and six nullable strings, and implements
 * Parcelable by hand so it can pass through Android intents and bundles.
 */
package com.selvinor.enforcer.data.model

import android.os.Parcel
import android.os.Parcelable

data class ReservationsHome(
    val Id: Int,
    val locationName: String?,
    val checkinTime: String?,
    val checkoutTime: String?,
    val vehicleType: String?,
    val plateNumber: String?,
    val reservationStatus: String?
) : Parcelable {
    /**
     * Reads the int first, then the six strings in the order writeToParcel writes them; changing
     * the order on one side without the other shifts every field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Id is written as a primitive int, so unlike the string fields it can never be null.
        parcel.writeInt(Id)
        parcel.writeString(locationName)
        parcel.writeString(checkinTime)
        parcel.writeString(checkoutTime)
        parcel.writeString(vehicleType)
        parcel.writeString(plateNumber)
        parcel.writeString(reservationStatus)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this CREATOR to rebuild instances from a Parcel; newArray returns an array
     * filled with nulls.
     */
    companion object CREATOR : Parcelable.Creator<ReservationsHome> {
        override fun createFromParcel(parcel: Parcel): ReservationsHome {
            return ReservationsHome(parcel)
        }

        override fun newArray(size: Int): Array<ReservationsHome?> {
            return arrayOfNulls(size)
        }
    }
}

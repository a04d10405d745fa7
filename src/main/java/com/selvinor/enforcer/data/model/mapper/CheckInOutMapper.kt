/*
 * Holds a check-in/check-out record as five nullable strings and lets Android pass it between
 * components by flattening it into a Parcel and rebuilding it.
 */
package com.selvinor.enforcer.data.model.mapper

import android.os.Parcel
import android.os.Parcelable

data class CheckInOutMapper(
    val enterTime: String?,
    val exitTime: String?,
    val vehicleName: String?,
    val vehicleNumber: String?,
    val status: String?
) : Parcelable {

    /**
     * Reads the strings back in the same order writeToParcel wrote them; Parcel values are matched
     * by position, so reordering either side swaps fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(enterTime)
        parcel.writeString(exitTime)
        parcel.writeString(vehicleName)
        parcel.writeString(vehicleNumber)
        parcel.writeString(status)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CheckInOutMapper> {
        override fun createFromParcel(parcel: Parcel): CheckInOutMapper = CheckInOutMapper(parcel)

        override fun newArray(size: Int): Array<CheckInOutMapper?> = arrayOfNulls(size)
    }
}

/*
 * Holds one record with an integer id and six nullable strings, and lets Android pass it between
 * components by flattening it into a Parcel. The secondary constructor reads the fields back in
 * the same order that writeToParcel writes them. CREATOR is the hook the platform calls to rebuild
 * single instances and arrays.
 */
package com.selvinor.enforcer.data.api.response.model

import android.os.Parcel
import android.os.Parcelable

data class WelneMexDataResponse(
        val id: Int,
        val locationName: String?,
        val wpsdId: String?,
        val slotNumber: String?,
        val sensorStatus: String?,
        val hwVersion: String?,
        val lastOccupied: String?
) : Parcelable {
    /**
     * The reads must mirror writeToParcel's order exactly, because swapping two string reads would
     * put values into the wrong properties without any error.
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
        parcel.writeInt(id)
        parcel.writeString(locationName)
        parcel.writeString(wpsdId)
        parcel.writeString(slotNumber)
        parcel.writeString(sensorStatus)
        parcel.writeString(hwVersion)
        parcel.writeString(lastOccupied)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WelneMexDataResponse> {
        override fun createFromParcel(parcel: Parcel): WelneMexDataResponse {
            return WelneMexDataResponse(parcel)
        }

        override fun newArray(size: Int): Array<WelneMexDataResponse?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Holds one gate's record fields and lets it be packed into an Android Parcel and rebuilt from
 * one. The secondary constructor reads the values back in the same order writeToParcel writes
 * them, and CREATOR builds each instance through that constructor. toString returns only the gate
 * name.
 */
package com.selvinor.enforcer.data.api.response.model

import android.os.Parcel
import android.os.Parcelable

data class Gate (
    val id: Int,
    val createdAt: String?,
    val updatedAt: String?,
    val deletedAt: String?,
    val gateType: String?,
    val gateName: String?,
    val gateStatus: String?,
    val gateOperationalStartTime: String?,
    val gateOperationalEndTime: String?,
    val vehicleType: String?,
    val locationId: Int?,
    val gateSystem: String?
): Parcelable {
    /**
     * Reads must match the write order in writeToParcel exactly. Changing one side alone shifts
     * every later field to the wrong property.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString()
    )

    override fun toString(): String {
        // A null gateName gives an empty string rather than the text "null".
        return gateName ?: ""
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(createdAt)
        parcel.writeString(updatedAt)
        parcel.writeString(deletedAt)
        parcel.writeString(gateType)
        parcel.writeString(gateName)
        parcel.writeString(gateStatus)
        parcel.writeString(gateOperationalStartTime)
        parcel.writeString(gateOperationalEndTime)
        parcel.writeString(vehicleType)
        // writeValue stores a type tag, so a null locationId survives the round trip. The
        // constructor's readValue then returns null, and the safe cast keeps it null.
        parcel.writeValue(locationId)
        parcel.writeString(gateSystem)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Gate> {
        override fun createFromParcel(parcel: Parcel): Gate {
            return Gate(parcel)
        }

        override fun newArray(size: Int): Array<Gate?> {
            // Every slot starts as null for the caller to fill.
            return arrayOfNulls(size)
        }
    }
}

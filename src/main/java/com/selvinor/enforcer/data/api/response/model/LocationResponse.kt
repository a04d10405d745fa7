/*
 * Holds one location record and carries it between Android components as a Parcel. writeToParcel
 * and CREATOR.createFromParcel must agree field for field, with eleven values in the same order
 * and the two booleans stored as ints. toString yields only the name, or the text "null" when name
 * is null.
 */
package com.selvinor.enforcer.data.api.response.model

import android.os.Parcel
import android.os.Parcelable

data class LocationResponse(
    val id: Int,
    val name: String?,
    val uniqueCode: String?,
    val extLocId: String?,
    val isAgent: Boolean,
    val locationStatus: String?,
    val webServiceCode: String?,
    val registrationAreaCode: String?,
    val locationImageReceiptUrl: String?,
    val showHeaderEnforcerReceipt: Boolean = false,
    val footerText: String? = null
): Parcelable {

    /**
     * Write order is the wire format. createFromParcel reads positionally, so adding or moving a
     * field here needs the same change there.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeInt(id)
            writeString(name)
            writeString(uniqueCode)
            writeString(extLocId)
            // Booleans travel as ints. The reader treats any nonzero value as true, so 1 gives
            // true and 0 gives false.
            writeInt(if (isAgent) 1 else 0)
            writeString(locationStatus)
            writeString(webServiceCode)
            writeString(registrationAreaCode)
            writeString(locationImageReceiptUrl)
            // Fields with constructor defaults are still always written, so every parcel holds all
            // eleven values.
            writeInt(if (showHeaderEnforcerReceipt) 1 else 0)
            writeString(footerText)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return name.toString()
    }

    companion object CREATOR : Parcelable.Creator<LocationResponse> {
        override fun createFromParcel(parcel: Parcel): LocationResponse {
            // The arguments are positional and many share the type String?, so a reordered
            // constructor would still compile while mixing up values.
            return LocationResponse(
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<LocationResponse?> {
            return arrayOfNulls(size)
        }
    }

}

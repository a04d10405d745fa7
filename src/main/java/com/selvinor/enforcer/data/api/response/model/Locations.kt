/*
 * Wraps an optional list of locations so it can be parceled. Writing and reading mirror each
 * other: a flag separates a null list from an empty one, then come the count and each location's
 * fields inline, through LocationResponse's own writer and CREATOR, with no class name stored.
 */
package com.selvinor.enforcer.data.api.response.model

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList

data class Locations(
    val locations: List<LocationResponse>?
): Parcelable {

    // A presence flag, then the size and each location written inline
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null list writes only 0. An empty list writes 1 then 0, so the reader can restore null
        // and empty as different values.
        if (locations == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(locations.size)
            for (location in locations) {
                location.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Locations> {
        override fun createFromParcel(parcel: Parcel): Locations {
            val source = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                // The count is used only as the initial capacity, and the loop then adds exactly
                // that many entries.
                val list = ArrayList<LocationResponse>(size)
                for (i in 0 until size) {
                    // Reads the fields inline to match location.writeToParcel, without the
                    // class-name header that readParcelable would expect.
                    list.add(LocationResponse.CREATOR.createFromParcel(parcel))
                }
                list
            }

            return Locations(source)
        }

        override fun newArray(size: Int): Array<Locations?> {
            return arrayOfNulls(size)
        }
    }

}

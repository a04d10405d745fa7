/*
 * Carries a location name with its entry and exit gate lists and flattens them into an Android
 * Parcel and back, each list written and rebuilt through Gate's own Parcelable creator.
 */
package com.selvinor.enforcer.data.model.mapper

import android.os.Parcel
import android.os.Parcelable
import com.selvinor.enforcer.data.api.response.model.Gate

data class GateSelectionMapper(
    val locationName: String?,
    val entryGate: ArrayList<Gate>?,
    val exitGate: ArrayList<Gate>?
) : Parcelable {

    /**
     * Fields are read in the order writeToParcel writes them; a null list written there comes back
     * as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.createTypedArrayList(Gate.CREATOR),
        parcel.createTypedArrayList(Gate.CREATOR)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(locationName)
        parcel.writeTypedList(entryGate)
        parcel.writeTypedList(exitGate)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<GateSelectionMapper> {
        override fun createFromParcel(parcel: Parcel): GateSelectionMapper = GateSelectionMapper(parcel)

        override fun newArray(size: Int): Array<GateSelectionMapper?> = arrayOfNulls(size)
    }
}

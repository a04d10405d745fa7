/*
 * Holds a user record, a location and entry and exit gate lists, and writes them to an Android
 * Parcel so the object can be passed between components; CREATOR rebuilds it through the Parcel
 * constructor.
 */
package com.selvinor.enforcer.data.api.response.model

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList

data class OfficerResponseWS(
    val coreUser: CoreUser?,
    val location: LocationResponse?,
    val entryGate: ArrayList<Gate>?,
    val exitGate: ArrayList<Gate>?
) : Parcelable {

    /**
     * Reads fields in the same order writeToParcel writes them, so swapping either pair would
     * silently exchange the values.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(CoreUser::class.java.classLoader),
        parcel.readParcelable(LocationResponse::class.java.classLoader),
        parcel.createTypedArrayList(Gate.CREATOR),
        parcel.createTypedArrayList(Gate.CREATOR)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(coreUser, flags)
        parcel.writeParcelable(location, flags)
        // A null list is written as a -1 count, which createTypedArrayList reads back as null.
        parcel.writeTypedList(entryGate)
        parcel.writeTypedList(exitGate)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OfficerResponseWS> {
        override fun createFromParcel(parcel: Parcel): OfficerResponseWS {
            return OfficerResponseWS(parcel)
        }

        override fun newArray(size: Int): Array<OfficerResponseWS?> {
            return arrayOfNulls(size)
        }
    }
}

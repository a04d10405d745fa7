/*
 * Carries the location logo string for a composed header as a Parcelable.
 */
package com.selvinor.enforcer.data.model

import android.os.Parcel
import android.os.Parcelable

data class ComposeHeader(
    val locationLogo: String?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null logo is written as an empty string, so a copy read back from a Parcel holds ""
        // rather than null and no longer equals the original.
        parcel.writeString(locationLogo?:"")
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ComposeHeader> {
        override fun createFromParcel(parcel: Parcel): ComposeHeader {
            return ComposeHeader(parcel)
        }

        override fun newArray(size: Int): Array<ComposeHeader?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Holds the receipt format text as a Parcelable, sending its single nullable string through a
 * Parcel.
 */
package com.selvinor.enforcer.data.model

import android.os.Parcel
import android.os.Parcelable

data class ComposeBody(
    val receiptFormat: String?
) : Parcelable {
    /**
     * Reads must mirror writeToParcel. With only one string here, a null that is written comes
     * back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(receiptFormat)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ComposeBody> {
        override fun createFromParcel(parcel: Parcel): ComposeBody {
            return ComposeBody(parcel)
        }

        override fun newArray(size: Int): Array<ComposeBody?> {
            return arrayOfNulls(size)
        }
    }
}

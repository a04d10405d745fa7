/*
 * Pairs a value string with an operator string and makes the pair Parcelable by hand, so
 * writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.selvinor.enforcer.data.model

import android.os.Parcel
import android.os.Parcelable

data class QuickTime(
    var value: String? = "",
    var operator: String?
) : Parcelable {
    /**
     * Reads value then operator, matching writeToParcel; a null written value comes back as null,
     * because the "" default applies only when a caller omits value.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(value)
        parcel.writeString(operator)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<QuickTime> {
        override fun createFromParcel(parcel: Parcel): QuickTime {
            return QuickTime(parcel)
        }

        override fun newArray(size: Int): Array<QuickTime?> {
            return arrayOfNulls(size)
        }
    }
}

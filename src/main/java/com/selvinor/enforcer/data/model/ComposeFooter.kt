/*
 * Holds the footer's header, content and selvinorLogo strings, each nullable, as a Parcelable that
 * can pass between components.
 */
package com.selvinor.enforcer.data.model

import android.os.Parcel
import android.os.Parcelable

data class ComposeFooter(
    val header: String?,
    val content: String?,
    val selvinorLogo: String?

) : Parcelable {
    /**
     * Strings are read back in the order writeToParcel writes them: header, content, selvinorLogo.
     * Reordering either side swaps the field values.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(header)
        parcel.writeString(content)
        parcel.writeString(selvinorLogo)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ComposeFooter> {
        override fun createFromParcel(parcel: Parcel): ComposeFooter {
            return ComposeFooter(parcel)
        }

        override fun newArray(size: Int): Array<ComposeFooter?> {
            return arrayOfNulls(size)
        }
    }
}

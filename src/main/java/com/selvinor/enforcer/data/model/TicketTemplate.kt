/*
 * Bundles optional header, body and footer parts into one Parcelable template, nesting each part
 * as its own Parcelable.
 */
package com.selvinor.enforcer.data.model

import android.os.Parcel
import android.os.Parcelable

data class TicketTemplate(
    val composeHeader: ComposeHeader?,
    val composeBody: ComposeBody?,
    val composeFooter: ComposeFooter?
) : Parcelable {
    /**
     * Reads header, body, then footer, matching writeToParcel, each with its own class's loader; a
     * part that was written as null reads back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(ComposeHeader::class.java.classLoader),
        parcel.readParcelable(ComposeBody::class.java.classLoader),
        parcel.readParcelable(ComposeFooter::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeParcelable records each part's class name before its data, which is why the Parcel
        // constructor must supply a class loader to read it back.
        parcel.writeParcelable(composeHeader, flags)
        parcel.writeParcelable(composeBody, flags)
        parcel.writeParcelable(composeFooter, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TicketTemplate> {
        override fun createFromParcel(parcel: Parcel): TicketTemplate {
            return TicketTemplate(parcel)
        }

        override fun newArray(size: Int): Array<TicketTemplate?> {
            return arrayOfNulls(size)
        }
    }
}

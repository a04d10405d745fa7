/*
 * Holds an error's status code, title and user message, and carries them through a Parcel, with
 * ErrorResponseCreator as CREATOR calling the Parcel constructor.
 */
package com.selvinor.enforcer.base_data.remote

import android.os.Parcel
import android.os.Parcelable

data class ErrorResponse(
    val statusCode: Int,
    val title : String?,
    val userMessage:String?
) : Parcelable {

    /**
     * This reads in writeToParcel's order: an int, then two nullable strings. If either side is
     * reordered, the values come back in the wrong fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readString()
    )

    override fun toString(): String =
        "ErrorResponse(statusCode=$statusCode, title=$title, userMessage=$userMessage)"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(statusCode)
        parcel.writeString(title)
        parcel.writeString(userMessage)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField val CREATOR = ErrorResponseCreator()
    }
}

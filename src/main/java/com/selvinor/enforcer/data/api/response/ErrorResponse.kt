/*
 * Describes an error by status code, optional title and optional user message, and implements
 * Parcelable so it can travel inside an Android Parcel.
 */
package com.selvinor.enforcer.data.api.response

import android.os.Parcel
import android.os.Parcelable

data class ErrorResponse(
    val statusCode: Int,
    val title: String?,
    val userMessage: String?,
): Parcelable {
    /**
     * Reads in the same order writeToParcel writes: one int, then two strings; changing the order
     * on either side would misassign the fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(statusCode)
        parcel.writeString(title)
        parcel.writeString(userMessage)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ErrorResponse> {
        override fun createFromParcel(parcel: Parcel): ErrorResponse {
            return ErrorResponse(parcel)
        }

        override fun newArray(size: Int): Array<ErrorResponse?> {
            return arrayOfNulls(size)
        }
    }
}

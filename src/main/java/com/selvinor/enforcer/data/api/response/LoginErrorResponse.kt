/*
 * Carries the status, error and message of a failed login, and lets Android pass it between
 * components as a Parcelable. writeToParcel and the Parcel constructor must keep the same order:
 * an Int, then two nullable strings.
 */
package com.selvinor.enforcer.data.api.response

import android.os.Parcel
import android.os.Parcelable

class LoginErrorResponse(
    val status: Int,
    val error: String?,
    val message: String?
) : Parcelable {
    /**
     * Reads the values in the order writeToParcel wrote them; swapping the two string reads would
     * exchange error and message.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(status)
        parcel.writeString(error)
        parcel.writeString(message)
    }

    /**
     * Zero, since no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR because Android looks up that field to rebuild instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<LoginErrorResponse> {
        override fun createFromParcel(parcel: Parcel): LoginErrorResponse {
            return LoginErrorResponse(parcel)
        }

        override fun newArray(size: Int): Array<LoginErrorResponse?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * An exception with an optional error message that can also travel between Android components as a
 * Parcelable, written and read back as one string.
 */
package com.selvinor.enforcer.data.model

import android.os.Parcel
import android.os.Parcelable

/**
 * The message is kept only in errorMessage; Exception() is called with no message, so getMessage
 * stays null.
 */
class AuthenticationExcepetion(
    var errorMessage: String?
) : Exception(),
    Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(errorMessage)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AuthenticationExcepetion> {
        override fun createFromParcel(parcel: Parcel): AuthenticationExcepetion {
            return AuthenticationExcepetion(parcel)
        }

        override fun newArray(size: Int): Array<AuthenticationExcepetion?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Rebuilds AuthenticationException from a Parcel by reading back the one string that writeToParcel
 * wrote.
 */
package com.selvinor.enforcer.base_data.remote

import android.os.Parcel
import android.os.Parcelable

class AuthenticationExceptionCreator : Parcelable.Creator<AuthenticationException?> {
    override fun createFromParcel(parcel: Parcel): AuthenticationException {
        // This matches writeToParcel: one string, which may be null.
        val message = parcel.readString()
        val exception = AuthenticationException()
        exception.errorMessage = message
        return exception
    }

    override fun newArray(size: Int): Array<AuthenticationException?> {
        return arrayOfNulls(size)
    }
}

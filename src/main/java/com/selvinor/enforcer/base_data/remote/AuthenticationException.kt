/*
 * An exception that carries an errorMessage across a Parcel and is rebuilt through its CREATOR.
 */
package com.selvinor.enforcer.base_data.remote

import android.os.Parcel
import android.os.Parcelable

class AuthenticationException : java.lang.Exception(), Parcelable {
    @JvmField
    var errorMessage: String? = null

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Only errorMessage is written, so nothing else crosses.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(errorMessage)
    }

    companion object {
        @JvmField
        val CREATOR = AuthenticationExceptionCreator()
    }
}

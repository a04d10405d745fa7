/*
 * Creates ErrorResponse through its Parcel constructor and returns null-filled arrays of the given
 * size.
 */
package com.selvinor.enforcer.base_data.remote

import android.os.Parcel
import android.os.Parcelable

class ErrorResponseCreator : Parcelable.Creator<ErrorResponse> {
    override fun createFromParcel(parcel: Parcel): ErrorResponse = ErrorResponse(parcel)
    override fun newArray(size: Int): Array<ErrorResponse?> = arrayOfNulls(size)
}

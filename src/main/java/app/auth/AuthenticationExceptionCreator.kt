/*
 * Rebuilds an AuthenticationException from a Parcel by reading one string into its errorMessage,
 * and supplies null-filled arrays when a parcelled array is read.
 */
package app.auth

import android.os.Parcel
import android.os.Parcelable

import com.selvinor.enforcer.presentation.base.exception.AuthenticationException

class AuthenticationExceptionCreator : Parcelable.Creator<AuthenticationException?> {
    override fun createFromParcel(parcel: Parcel): AuthenticationException? {
        return AuthenticationException().apply { errorMessage = parcel.readString() }
    }

    override fun newArray(size: Int): Array<AuthenticationException?> {
        return arrayOfNulls(size)
    }
}

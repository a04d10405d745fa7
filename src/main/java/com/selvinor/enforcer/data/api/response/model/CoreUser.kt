/*
 * Holds one user record, including parking provider and role details, and makes it Parcelable so
 * it can be passed in Android Intents or Bundles. writeToParcel writes the sixteen fields in
 * declaration order, and the Parcel constructor reads them back in that same order. Adding,
 * removing or reordering a field therefore means changing both together. The CREATOR companion is
 * what Android uses to rebuild instances from a Parcel.
 */
package com.selvinor.enforcer.data.api.response.model

import android.os.Parcel
import android.os.Parcelable

data class CoreUser(
        val id: Int,
        val createdAt: String?,
        val updateAt: String?,
        val deleteAt: String?,
        val parkingproviderId: Int?,
        val parkingProviderName: String?,
        val roleId: Int?,
        val name: String?,
        val email: String?,
        val address: String?,
        val msisdn: String?,
        val birtdhate: String?,
        val gender: String?,
        val coreUserStatus: String?,
        val identityImage: String?,
        val roleName: String?
) : Parcelable {
    /**
     * The two nullable Int fields are read with readValue and a safe cast, matching writeValue, so
     * a null that was written comes back as null rather than 0.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readValue(Int::class.java.classLoader) as? Int,
            parcel.readString(),
            parcel.readValue(Int::class.java.classLoader) as? Int,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(createdAt)
        parcel.writeString(updateAt)
        parcel.writeString(deleteAt)
        // writeValue is used here and for roleId instead of writeInt so that a null id survives
        // the round trip.
        parcel.writeValue(parkingproviderId)
        parcel.writeString(parkingProviderName)
        parcel.writeValue(roleId)
        parcel.writeString(name)
        parcel.writeString(email)
        parcel.writeString(address)
        parcel.writeString(msisdn)
        parcel.writeString(birtdhate)
        parcel.writeString(gender)
        parcel.writeString(coreUserStatus)
        parcel.writeString(identityImage)
        parcel.writeString(roleName)
    }

    /**
     * Returns 0 because none of the fields holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this companion by the name CREATOR when unparceling, and newArray returns an
     * array of nulls of the requested size for the framework to fill.
     */
    companion object CREATOR : Parcelable.Creator<CoreUser> {
        override fun createFromParcel(parcel: Parcel): CoreUser {
            return CoreUser(parcel)
        }

        override fun newArray(size: Int): Array<CoreUser?> {
            return arrayOfNulls(size)
        }
    }
}

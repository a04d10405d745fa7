/*
 * Holds an officer record with its role, parking provider and assigned locations, and parcels it.
 * The scalar fields are written in declaration order, followed by a location count and each
 * location through writeParcelable, which stores the class name before the fields.
 * createFromParcel reads the same sequence into locals before calling the constructor, so the two
 * methods must change together.
 */
package com.selvinor.enforcer.data.api.response.model

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList

data class OfficerResponse(
    val id: Int,
    val createdAt: String?,
    val updateAt: String?,
    val uuid: String?,
    val name: String?,
    val email: String?,
    val msisdn: String?,
    val parkingproviderId: Int,
    val parkingProviderName: String?,
    val roleId: Int,
    val roleName: String?,
    val locations: ArrayList<LocationResponse>
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeInt(id)
            writeString(createdAt)
            writeString(updateAt)
            writeString(uuid)
            writeString(name)
            writeString(email)
            writeString(msisdn)
            writeInt(parkingproviderId)
            writeString(parkingProviderName)
            writeInt(roleId)
            writeString(roleName)
            // The count comes first so the reader knows how many readParcelable calls to make. For
            // example, two locations write 2 and then two parcelable entries.
            writeInt(locations.size)
            locations.forEach {
                // Unlike Locations, each entry here is written through writeParcelable, so the
                // reader must use readParcelable rather than LocationResponse.CREATOR directly.
                writeParcelable(it, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OfficerResponse> {
        override fun createFromParcel(parcel: Parcel): OfficerResponse {
            val id = parcel.readInt()
            val createdAt = parcel.readString()
            val updateAt = parcel.readString()
            val uuid = parcel.readString()
            val name = parcel.readString()
            val email = parcel.readString()
            val msisdn = parcel.readString()
            // The local is spelled parkingProviderId but passed positionally to the
            // parkingproviderId parameter.
            val parkingProviderId = parcel.readInt()
            val parkingProviderName = parcel.readString()
            val roleId = parcel.readInt()
            val roleName = parcel.readString()
            val size = parcel.readInt()
            val locations = ArrayList<LocationResponse?>(size)
            for (i in 0 until size) {
                // OfficerResponse's class loader resolves the LocationResponse class name stored
                // by writeParcelable. The list uses a nullable element type because readParcelable
                // returns a nullable value.
                locations.add(parcel.readParcelable<LocationResponse>(OfficerResponse::class.java.classLoader))
            }
            // The cast changes only the static element type. No element is checked for null.
            @Suppress("UNCHECKED_CAST")
            return OfficerResponse(id, createdAt, updateAt, uuid, name, email, msisdn, parkingProviderId, parkingProviderName, roleId, roleName, locations as ArrayList<LocationResponse>)
        }

        /**
         * Returns an empty array of the requested length for the Parcelable array machinery.
         */
        override fun newArray(size: Int): Array<OfficerResponse?> {
            return arrayOfNulls(size)
        }
    }
}

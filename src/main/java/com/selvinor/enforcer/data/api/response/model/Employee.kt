package com.selvinor.enforcer.data.api.response.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The signed-in employee as the gate selection stores it (member id, phone, core user id).
 */
data class Employee(
    @SerializedName("id")
    val id: Int,
    @SerializedName("memberUuid")
    val memberUuid: String? = null,
    @SerializedName("msisdn")
    val msisdn: String? = null
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(memberUuid)
        parcel.writeString(msisdn)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Employee> {
        override fun createFromParcel(parcel: Parcel): Employee = Employee(parcel)

        override fun newArray(size: Int): Array<Employee?> = arrayOfNulls(size)
    }
}

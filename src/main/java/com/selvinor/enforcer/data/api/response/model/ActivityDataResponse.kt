package com.selvinor.enforcer.data.api.response.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * One reservation / check-in record of a location as the server lists it (reservations home, barcode check-in).
 */
data class ActivityDataResponse(
    @SerializedName("id")
    val id: Int,
    @SerializedName("locationName")
    val locationName: String? = null,
    @SerializedName("plateNumber")
    val plateNumber: String? = null,
    @SerializedName("vehicleType")
    val vehicleType: String? = null,
    @SerializedName("checkinTime")
    val checkinTime: String? = null,
    @SerializedName("checkoutTime")
    val checkoutTime: String? = null,
    @SerializedName("reservationStatus")
    val reservationStatus: String? = null,
    @SerializedName("nickname")
    val nickname: String? = null
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readInt(),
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
        parcel.writeString(locationName)
        parcel.writeString(plateNumber)
        parcel.writeString(vehicleType)
        parcel.writeString(checkinTime)
        parcel.writeString(checkoutTime)
        parcel.writeString(reservationStatus)
        parcel.writeString(nickname)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ActivityDataResponse> {
        override fun createFromParcel(parcel: Parcel): ActivityDataResponse = ActivityDataResponse(parcel)

        override fun newArray(size: Int): Array<ActivityDataResponse?> = arrayOfNulls(size)
    }
}

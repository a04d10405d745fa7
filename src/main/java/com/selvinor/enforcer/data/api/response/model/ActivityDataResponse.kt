package com.selvinor.enforcer.data.api.response.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * One reservation / check-in record of a location as the server lists it (reservations home, barcode check-in).
 */
@Parcelize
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
) : Parcelable

/*
 * Carries one vehicle type's fee settings for a location. The Parcelize plugin generates the
 * Parcel writing and reading code from the primary-constructor properties.
 */
package com.selvinor.enforcer.data.api.response.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class LocationPriceResponse(
    val id: Int,
    val vehicleType: String,
    val locationId: Int,
    val overnightFee: Int?,
    val overnightFeeIncludingParkingFee: Boolean,
    val overnightFeeType: String?,
    val overnightDuration: Int?,
    val maxFee: Int?,
    val maxFeeDuration: Int?,
    val maxFeeType: String?,
    val reservationFee: Int,
    val reservationFeeIncludingParkingFee: Boolean
) : Parcelable

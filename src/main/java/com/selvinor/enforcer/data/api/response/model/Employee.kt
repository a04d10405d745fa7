package com.selvinor.enforcer.data.api.response.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The signed-in employee as the gate selection stores it (member id, phone, core user id).
 */
@Parcelize
data class Employee(
    @SerializedName("id")
    val id: Int,
    @SerializedName("memberUuid")
    val memberUuid: String? = null,
    @SerializedName("msisdn")
    val msisdn: String? = null
) : Parcelable

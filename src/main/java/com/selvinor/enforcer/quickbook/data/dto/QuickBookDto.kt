package com.selvinor.enforcer.quickbook.data.dto

import com.google.gson.annotations.SerializedName

/**
 * One open quick-book session of a location slot.
 */
data class QuickBookDto(
    @SerializedName("id")
    val id: Int,
    @SerializedName("locationSlotName")
    val locationSlotName: String? = null,
    @SerializedName("vehiclePlateNumber")
    val vehiclePlateNumber: String? = null
)

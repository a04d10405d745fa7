package com.selvinor.enforcer.data.api.response

import com.google.gson.annotations.SerializedName

/**
 * One page of on-street activity (checked-out on-street tickets), with totals for paging.
 */
data class OnStreetActivityResponse(
    @SerializedName("totalPages")
    val totalPages: Int,
    @SerializedName("totalElements")
    val totalElements: Int,
    @SerializedName("nextUrl")
    val nextUrl: String? = null,
    @SerializedName("pageElements")
    val pageElements: ArrayList<OnStreetCheckoutResponse>
)

/*
 * Carries one page of activity records plus total counts and a next-page URL.
 */
package com.selvinor.enforcer.data.api.response

import com.selvinor.enforcer.data.api.response.model.ActivityDataResponse

class ActivityResponse(
    val totalPages: Int,
    val totalElements: Int,
    val nextUrl: String,
    val pageElements: ArrayList<ActivityDataResponse>
)

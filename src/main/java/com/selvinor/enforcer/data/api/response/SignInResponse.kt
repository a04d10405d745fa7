/*
 * Pairs the signed-in officer with a location in one response; neither field may be null.
 */
package com.selvinor.enforcer.data.api.response

import com.selvinor.enforcer.data.api.response.model.LocationResponse
import com.selvinor.enforcer.data.api.response.model.OfficerResponse

data class SignInResponse(
    // Officer
    val officer: OfficerResponse,

    // Location
    val location: LocationResponse
)

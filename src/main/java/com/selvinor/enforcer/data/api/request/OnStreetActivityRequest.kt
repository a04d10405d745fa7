/*
 * Immutable paged query with a start and end time and optional search and vehicle-type filters.
 */
package com.selvinor.enforcer.data.api.request

class OnStreetActivityRequest(
    val startTime: String,
    val endTime: String,
    val search: String?,
    val vehicleType: String?,
    val page: Int,
    val perPage: Int,
)

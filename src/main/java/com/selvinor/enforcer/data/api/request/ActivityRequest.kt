/*
 * Mutable paged query with a start and end date and optional search and vehicle-type filters.
 */
package com.selvinor.enforcer.data.api.request

class ActivityRequest(
    var startDate: String,
    var endDate: String,
    var search: String? = null,
    var vehicleType: String? = null,
    var page: Int,
    var perPage: Int,
)

/*
 * Describes one zone of a location as read from JSON, with coordinates, radius, ids and names all
 * nullable. The code and parking-area fields are typed Any?, so their JSON shape is not fixed
 * here.
 */
package com.selvinor.enforcer.data.api.response

import json.JsonFieldName

data class LocationZone(
    @JsonFieldName("areaRadiusInMeter")
    val areaRadiusInMeter: Int?,
    @JsonFieldName("generatedBy")
    val generatedBy: String?,
    @JsonFieldName("id")
    val id: Int?,
    @JsonFieldName("latitude")
    val latitude: Double?,
    @JsonFieldName("locationCode")
    val locationCode: Any?,
    @JsonFieldName("locationId")
    val locationId: Int?,
    @JsonFieldName("locationName")
    val locationName: String?,
    @JsonFieldName("longitude")
    val longitude: Double?,
    @JsonFieldName("name")
    val name: String?,
    @JsonFieldName("parkingArea")
    val parkingArea: Any?,
    @JsonFieldName("zoneCode")
    val zoneCode: Any?,
    @JsonFieldName("zoneType")
    val zoneType: String?
) {
    /**
     * Shows only the zone name, so a null name prints as the text "null" and every other field is
     * left out.
     */
    override fun toString(): String {
        return name.toString()
    }
}

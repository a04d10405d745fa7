/*
 * Maps one cut-off entry whose four fields are bound by JsonFieldName to same-named JSON keys; any
 * may be null.
 */
package com.selvinor.enforcer.data.api.response

import serialization.JsonFieldName

data class GetCutOffResponse(
    @field:JsonFieldName("endTime")
    val endTime: String?,
    @field:JsonFieldName("label")
    val label: String?,
    @field:JsonFieldName("startTime")
    val startTime: String?,
    @field:JsonFieldName("value")
    val value: String?
)

/*
 * A plain value holder that, unlike the record above, is not Parcelable.
 */
package com.selvinor.enforcer.data.api.response.model

data class WelneMexDetailsDataResponse (
    val id: Int,
    val detectionTime: String?,
    val carState: String?
)

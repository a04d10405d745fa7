/*
 * Carries the non-null url string returned for an uploaded image.
 */
package com.selvinor.enforcer.data.api.response

data class UploadImageResponse(
    val url: String
)

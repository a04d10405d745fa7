/*
 * Data holder for one non-null url string, tagged with the name "url".
 */
package com.selvinor.enforcer.common_data.uploadimage.dto

import O1.b_2

data class UploadImageResponse(
    @b_2(
        "url"
    )
    val url: String,
)

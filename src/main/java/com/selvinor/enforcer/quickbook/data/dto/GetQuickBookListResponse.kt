package com.selvinor.enforcer.quickbook.data.dto

import com.google.gson.annotations.SerializedName

/**
 * One page of closable quick-book sessions.
 */
data class GetQuickBookListResponse(
    @SerializedName("pageElements")
    val pageElements: List<QuickBookDto>? = null
)

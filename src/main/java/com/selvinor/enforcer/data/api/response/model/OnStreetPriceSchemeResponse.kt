/*
 * Describes one pricing window, bounded by start and end time strings and day-of-week numbers,
 * with an optional rule, fee caps and display text.
 */
package com.selvinor.enforcer.data.api.response.model

data class OnStreetPriceSchemeResponse(
    val id: Int,
    val startTime: String,
    val endTime: String,
    val priceRule: String?,
    val priceRuleText: String?,
    val startDayOfWeek: Int,
    val endDayOfWeek: Int,
    val maxDailyPrice: Int?,
    val maxFee: Int?,
    val priceText: String?,
    val overnightPenaltyFee: Int?
)

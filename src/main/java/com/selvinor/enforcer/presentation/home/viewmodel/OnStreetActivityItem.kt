package com.selvinor.enforcer.presentation.home.viewmodel

/**
 * One on-street activity of the day as the home dashboard lists it.
 */
data class OnStreetActivityItem(
    val plateNo: String,
    val type: String,
    val rate: Double,
    val remarks: String,
    val postTime: String
)

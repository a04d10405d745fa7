/*
 * Three optional earnings totals as Longs, each defaulting to null.
 */
package com.selvinor.enforcer.data.api.response

data class TotalEarningsResponse(
    val totalGrossIncome: Long? = null,
    val totalParkingOfficerIncome: Long? = null,
    val totalTransactions: Long? = null
)

/*
 * Converts stored net-sales rows into response objects, one response per row, keeping the amount.
 */
package com.selvinor.enforcer.data.db.entity.mapper

import app.parking.NetSales
import com.selvinor.enforcer.data.api.response.NetSalesResponse

fun NetSales?.toNetSalesResponse(): NetSalesResponse {
    return if (this != null) {
        NetSalesResponse(this.amount)
    } else {
        // A null row still gives a response, with an amount of zero instead of null.
        NetSalesResponse(0)
    }
}

fun List<NetSales>.toNetSalesResponse(): List<NetSalesResponse> {
    return this.map {
        it.toNetSalesResponse()
    }
}

/*
 * Holds the fields of a ticket lookup reply, each property bound through JsonFieldName to the JSON
 * key of the same name. The text fields are nullable, while the duration in minutes, the fee and
 * the grace period are non-null Ints.
 */
package com.selvinor.enforcer.data.api.response

import json.JsonFieldName

data class GetTicketNumberByQiqoIdentifierResponse(
    @JsonFieldName("checkinTime")
    val checkinTime: String?,
    @JsonFieldName("checkoutTime")
    val checkoutTime: String?,
    @JsonFieldName("currentTime")
    val currentTime: String?,
    @JsonFieldName("duration")
    val duration: String?,
    @JsonFieldName("durationInMinutes")
    val durationInMinutes: Int,
    @JsonFieldName("fee")
    val fee: Int,
    @JsonFieldName("gracePeriod")
    val gracePeriod: Int,
    @JsonFieldName("locationName")
    val locationName: String?,
    @JsonFieldName("ticketNumber")
    val ticketNumber: String?,
    @JsonFieldName("ticketPaymentStatus")
    val ticketPaymentStatus: String?,
    @JsonFieldName("vehiclePlateNumber")
    val vehiclePlateNumber: String?,
    @JsonFieldName("vehicleType")
    val vehicleType: String?
) {
    companion object {
        /**
         * A fixed string kept on the companion, so it belongs to the class and is not read from
         * the JSON like the fields above.
         */
        const val TICKET_HAS_BEEN_PAID_EXCEPTION = "TicketHasBeenPaidException"
    }
}

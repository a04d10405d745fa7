/*
 * Holds the data of one parking slip payment request as an immutable data class, with every
 * property tagged by a b_2 annotation whose string is the same as the property's own name. It has
 * no methods of its own. Kotlin generates equals, hashCode, toString, copy and componentN
 * functions from the constructor properties, in the order they are declared.
 */
package com.selvinor.enforcer.data.api.request

import O1.b_2

/**
 * Callers must pass non-null values for parkingSlipType, triggerPayment, the Boolean digitalTicket
 * and every Int property except durationInMinutes. All other properties, including
 * durationInMinutes and most of the strings, may be null. Timestamps such as checkinTime and
 * createdAt are plain strings, as are locationPrice and remainingGracePeriodEntry, while
 * parkingFee and appliedDiscountAmount are whole Int values. Any change must keep each annotation
 * string and its property name matched.
 */
data class ParkingSlipPaymentRequest(

    @field:b_2("agentUuid")
    val agentUuid: String?,

    @field:b_2("appliedDiscountAmount")
    val appliedDiscountAmount: Int,

    @field:b_2("cardNumber")
    val cardNumber: String?,

    @field:b_2("checkinTime")
    val checkinTime: String?,

    @field:b_2("checkoutTime")
    val checkoutTime: String?,

    @field:b_2("coreUserId")
    val coreUserId: Int,

    @field:b_2("createdAt")
    val createdAt: String?,

    @field:b_2("deletedAt")
    val deletedAt: String?,

    @field:b_2("digitalTicket")
    val digitalTicket: Boolean,

    @field:b_2("duration")
    val duration: String?,

    @field:b_2("durationInMinutes")
    val durationInMinutes: Int?,

    @field:b_2("entryLocationGateId")
    val entryLocationGateId: Int,

    @field:b_2("entryPhoto")
    val entryPhoto: String?,

    @field:b_2("entryPhotos")
    val entryPhotos: String?,

    @field:b_2("exitLocationGateId")
    val exitLocationGateId: Int,

    @field:b_2("exitPhoto")
    val exitPhoto: String?,

    @field:b_2("exitPhotos")
    val exitPhotos: String?,

    @field:b_2("gracePeriodEntry")
    val gracePeriodEntry: Int,

    @field:b_2("gracePeriodPay")
    val gracePeriodPay: Int,

    @field:b_2("linkParkingSlipId")
    val linkParkingSlipId: String?,

    @field:b_2("locationId")
    val locationId: Int,

    @field:b_2("locationPrice")
    val locationPrice: String?,

    @field:b_2("locationZoneId")
    val locationZoneId: Int,

    @field:b_2("membershipId")
    val membershipId: String?,

    @field:b_2("membershipProductType")
    val membershipProductType: String?,

    @field:b_2("parkingFee")
    val parkingFee: Int,

    @field:b_2("parkingSlipNumber")
    val parkingSlipNumber: String?,

    @field:b_2("parkingSlipStatus")
    val parkingSlipStatus: String?,

    @field:b_2("parkingSlipType")
    val parkingSlipType: String,

    @field:b_2("qiqoIdentifier")
    val qiqoIdentifier: String?,

    @field:b_2("refTicketId")
    val refTicketId: String?,

    @field:b_2("remainingGracePeriodEntry")
    val remainingGracePeriodEntry: String?,

    @field:b_2("shiftId")
    val shiftId: String?,

    @field:b_2("triggerPayment")
    val triggerPayment: TriggerPayment,

    @field:b_2("updatedAt")
    val updatedAt: String?,

    @field:b_2("vehiclePlateNumber")
    val vehiclePlateNumber: String?,

    @field:b_2("vehicleType")
    val vehicleType: String?,

    @field:b_2("verifiedBy")
    val verifiedBy: String?,

    @field:b_2("verifiedDate")
    val verifiedDate: String?,

    @field:b_2("zoneHistory")
    val zoneHistory: String?
)

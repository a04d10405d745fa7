/*
 * Builds the API request bodies for a stored ticket. toTicketRequest formats the row's numeric
 * timestamps through EnforcerUtils.formatDate after wrapping them in Date, so they are read as
 * epoch milliseconds. It then embeds one payment built by toPaymentRequest from the same row.
 */
package com.selvinor.enforcer.data.db.entity.mapper

import app.parking.TicketEntity
import com.selvinor.enforcer.data.api.request.PaymentRequest
import com.selvinor.enforcer.data.api.request.TicketRequest
import com.selvinor.enforcer.util.EnforcerUtils
import java.util.Date

/**
 * amount and totalAmount both take totalParkingFee; the payment-gateway reference, status message
 * and URLs stay empty.
 */
fun TicketEntity.toPaymentRequest() = PaymentRequest(
    createdAt = EnforcerUtils.formatDate(Date(this.createdAt)),
    updatedAt = EnforcerUtils.formatDate(Date(this.updatedAt)),
    entityType = "SELVINOR_TICKET",
    amount = this.totalParkingFee,
    totalAmount = this.totalParkingFee,
    refNumber = this.paymentRefNumber,
    paymentStatus = this.paymentStatus,
    pgRefNumber = "",
    paymentMethod = this.paymentMethod,
    statusMessage = "",
    transactionUrl = "",
    deepLinkUrl = "",
    locationId = this.locationId
)

/**
 * The unnamed argument after ticketStatus fills that constructor position of TicketRequest with 0.
 * The payments list always holds exactly one entry, so every ticket request sends a payment built
 * from this row.
 */
fun TicketEntity.toTicketRequest() = TicketRequest(
    createdAt = EnforcerUtils.formatDate(Date(this.createdAt)),
    updatedAt = EnforcerUtils.formatDate(Date(this.updatedAt)),
    checkinTime = EnforcerUtils.formatDate(Date(this.checkinTime)),
    checkoutTime = EnforcerUtils.formatDate(Date(this.checkoutTime)),
    parkingFee = this.parkingFee,
    totalParkingFee = this.totalParkingFee,
    vehicleType = this.vehicleType,
    vehiclePlateNumber = this.vehiclePlateNumber,
    parkingLocation = this.parkingLocation,
    gracePeriod = this.gracePeriod,
    priceRule = this.priceRule,
    overnightFee = this.overnightFee,
    maxDailyPrice = this.maxDailyPrice,
    ticketNumber = this.ticketNumber,
    ticketStatus = this.ticketStatus,
    0,
    locationId = this.locationId,
    officerId = this.officerId,
    payments = listOf(this.toPaymentRequest())
)

package com.selvinor.enforcer.data.db.entity.mapper

import app.parking.TicketEntity
import com.selvinor.enforcer.data.api.request.PaymentRequest
import com.selvinor.enforcer.data.api.request.TicketRequest
import com.selvinor.enforcer.util.EnforcerUtils
import java.util.Date

/**
 * totalPayment and subTotal both take totalParkingFee, change equals amount, and the account,
 * number and bank fields stay empty.
 */
fun TicketEntity.toPaymentRequest() = PaymentRequest(
    createdAt = EnforcerUtils.formatDate(Date(this.createdAt)),
    updatedAt = EnforcerUtils.formatDate(Date(this.updatedAt)),
    paymentType = "SELVINOR_TICKET",
    totalPayment = this.totalParkingFee,
    subTotal = this.totalParkingFee,
    change = this.amount,
    status = this.paymentStatus,
    amount = this.amount,
    locationAbbreviation = this.locationAbbreviation,
    paymentAccountId = "",
    paymentNumber = "",
    bankName = "",
    locationId = this.locationId
)

/**
 * Stored times are epoch milliseconds, wrapped in Date before formatting. The unnamed 0 must stay
 * right after ticketStatus, and each ticket carries exactly one payment.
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
    enforcerId = this.enforcerId,
    payments = listOf(this.toPaymentRequest())
)

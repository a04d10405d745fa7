/*
 * Holds a payment's amounts, status, reference numbers, URLs and location in one object.
 */
package com.selvinor.enforcer.data.api.request

/**
 * Unlike ParkingSlipPayment, this is a plain class without JsonFieldName annotations, so equality
 * is by identity. Every field is non-null.
 */
class PaymentRequest (val createdAt : String,
                      val updatedAt : String,
                      val entityType : String,
                      val amount : Int,
                      val totalAmount : Int,
                      val refNumber : String,
                      val paymentStatus : String,
                      val pgRefNumber : String,
                      val paymentMethod : String,
                      val statusMessage : String,
                      val transactionUrl : String,
                      val deepLinkUrl : String,
                      val locationId : Int)

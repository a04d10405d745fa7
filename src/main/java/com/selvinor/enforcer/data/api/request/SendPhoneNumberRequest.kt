/*
 * Pairs a ticket number with an msisdn, and both are non-null Strings.
 */
package com.selvinor.enforcer.data.api.request

class SendPhoneNumberRequest(val ticketNumber: String, val msisdn: String)

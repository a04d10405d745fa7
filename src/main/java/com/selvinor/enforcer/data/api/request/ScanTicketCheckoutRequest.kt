/*
 * Holds a ticket checkout: entity number, checkout time, slip type and exit gate.
 */
package com.selvinor.enforcer.data.api.request

class ScanTicketCheckoutRequest(val entityNumber: String, val checkoutTime: String, val parkingSlipType:String,val exitLocationGateId: Int)

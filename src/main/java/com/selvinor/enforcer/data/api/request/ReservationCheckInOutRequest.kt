/*
 * Pairs a reservation number, which may be null, with a scan time.
 */
package com.selvinor.enforcer.data.api.request

class ReservationCheckInOutRequest(val reservationNumber: String?, val scanTime: String)

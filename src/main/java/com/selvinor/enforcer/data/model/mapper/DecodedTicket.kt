/*
 * Turns a ticket number into a gate id, a vehicle type and a check-in time, all computed once in
 * the init block. Nine characters after a three-character code are read as one base-36 number
 * whose decimal digits hold fields at fixed positions; the year is not encoded, so it is inferred
 * from today's local date.
 */
package com.selvinor.enforcer.data.model.mapper

import dateformat.DateFormatFactory
import com.selvinor.enforcer.data.model.VehicleType
import java.math.BigInteger
import datetime.DateTime
import datetime.DateTimeConverter
import datetime.LocalDate
import datetime.LocalDateTime
import datetime.LocalTime
import datetime.UtcZone
import datetime.YearResolver
import datetime.ZoneProvider

class DecodedTicket(ticketNumber: String) {
    private var uniqueCode: String = ""
    private var entryGateId: Long
    private var vehicleType: VehicleType
    var checkInTimeInUtc: String = ""
    var realCheckInTime: String? = null

    private fun createCurrentTime(): DateTimeConverter {
        val utcDate = DateTime.now()
        return DateTimeConverter.ofInstant(utcDate, ZoneProvider.systemDefault())
    }

    init {
        // Throws if the ticket number has fewer than 12 characters.
        val ticketSegment = ticketNumber.substring(3, 12) //only 9 characters
        val convertedLong = BigInteger(ticketSegment, 36)
        val ticketNumberAsString = convertedLong.toString() // decimal digits of the base-36 segment
        uniqueCode = ticketNumber.substring(0, 3)
        val entryGatePart = ticketNumberAsString.substring(0, 3) //position 1 - 3
        // Gate ids are stored with an offset of 100
        entryGateId = entryGatePart.toLong() - 100

        // For example, digits 1052001430150702 give gate 5, day 200, 14:30:15 and vehicle type
        // ordinal 07; fewer than 14 digits, or an ordinal beyond the enum, throws.
        val vehicleTypeSegment = ticketNumberAsString.substring(12, 14)
        vehicleType = VehicleType.values()[vehicleTypeSegment.toInt()]

        val checkInTimeDayOfYear = ticketNumberAsString.substring(3, 6).toInt()
        val checkInTimeHour = ticketNumberAsString.substring(6, 8).toInt()
        val checkInTimeMinute = ticketNumberAsString.substring(8, 10).toInt()
        val checkInTimeSecond = ticketNumberAsString.substring(10, 12).toInt()

        val localDayOfYear = createCurrentTime().toLocalDate().dayOfYear
        val localYear = createCurrentTime().toLocalDate().year

        // A check-in day later in the year than today belongs to the previous year
        val checkInYear = if (localDayOfYear < checkInTimeDayOfYear) {
            localYear - 1
        } else {
            localYear
        }
        val localCheckInTimeDate = LocalDate.ofYearDay(YearResolver.of(checkInYear).value, checkInTimeDayOfYear)
        val localCheckInTime = LocalTime.of(
            checkInTimeHour,
            checkInTimeMinute,
            checkInTimeSecond
        )
        val localCheckInTimeDateTime = LocalDateTime.of(localCheckInTimeDate, localCheckInTime)

        // Keeps the decoded wall-clock time as is; checkInTimeInUtc below instead reads it in the
        // device's default zone and shifts it to UTC.
        realCheckInTime = DateFormatFactory.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'").format(localCheckInTimeDateTime)
        checkInTimeInUtc = DateTimeConverter.ofInstant(
            DateTimeConverter.ofLocal(localCheckInTimeDateTime, ZoneProvider.systemDefault(), null).toInstant(),
            UtcZone.UTC
        ).format(
            DateFormatFactory.ofPattern(
                "yyyy-MM-dd'T'HH:mm:ss'Z'"))
    }
}

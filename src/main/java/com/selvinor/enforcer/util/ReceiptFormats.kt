package com.selvinor.enforcer.util

import java.util.Date

// The receipt screens call the EnforcerUtils formatters on the value they format; these are those
// call forms, each handing on to the formatter of the same name (or of the receipt-success screen's
// name for it).

fun String?.formatGroupedDigits(): String = formatGroupedDigits(this)

fun String.formatPlateNumber(): String = formatPlateNumber(this)

fun String?.parseIsoDateTimeMillis(): Date = parseIsoDateTimeMillis(this)

fun Date.formatDateTimeSeconds(): String = formatDateTimeSeconds(this)

fun Date.formatDateTimeMinutes(): String = formatDateTimeMinutes(this)

fun Int?.formatRupiah(): String = formatRupiah(this)

/** The ticket number in groups of four digits. */
fun String?.ticketChunks(): String = formatGroupedDigits(this)

fun String.plateNumberFormat(): String = formatPlateNumber(this)

/** An ISO date-time as the server sends a ticket's times (with milliseconds). */
fun String?.dateFormat(): Date = parseIsoDateTimeMillis(this)

/** Date and time to the second. */
fun Date.completeDatePrint(): String = formatDateTimeSeconds(this)

fun Int.priceFormat(): String = formatRupiah(this)

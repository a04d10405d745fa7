package app.scan

import com.google.mlkit.vision.barcode.common.Barcode

/** One decoded code of a camera frame. */
typealias ScanResult = Barcode

/** The decoded code a scan result carries (the scan result itself). */
val Barcode.ticket: Barcode
    get() = this

/** The ticket number (or QR token) a code holds: its raw text. */
fun Barcode.ticketNumber(): String? = rawValue

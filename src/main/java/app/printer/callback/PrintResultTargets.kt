package app.printer.callback

import app.membership.ui.TicketFragment
import app.session2.SessionPrefs

/*
 * What PrinterCallbackStub reads on its targets, under the names it calls.
 */

/** Kind 0's target: the on-street checkout summary that prints the receipt. */
typealias SensorListView = HistoryDetailsFragment

/** A printer fault on the checkout summary shows the failed-print error (TaskRunner kind 0). */
fun HistoryDetailsFragment.handlePrinterException(message: String?) {
    activity?.runOnUiThread(TaskRunner(this, 0))
}

fun TicketFragment.getTicketNumber(): String = ticketNumber

fun TicketFragment.getEntryTime(): String = entryTime

fun TicketFragment.getVehicleType() = vehicleType

fun TicketFragment.getPlateNumber(): String = plateNumber

fun TicketFragment.getSharedPreferencesManager(): SessionPrefs = sharedPreferencesManager

fun TicketFragment.getEntryGateId(): Int = entryGateId

/** The location id a printed ticket is stored under, as the ticket form sends it. */
fun SessionPrefs.getStoredId(): Int = getLocationId()

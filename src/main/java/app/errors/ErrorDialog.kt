package app.errors

/** The name the app's code imports TicketScanBottomSheet under. */
typealias ErrorDialog = garrirel.TicketScanBottomSheet

package app.errors

/** The ticket scanner's "exit blocked" sheet, shown under TicketScanBottomSheet.TAG. */
typealias ErrorDialog = garrirel.TicketScanBottomSheet

package app.scandialogs

/** The ticket scanner's "server busy" sheet. */
typealias TicketDialog = app.dialog.ActionSheetFragment

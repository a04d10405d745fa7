package app.scandialogs

/** The name the app's code imports ActionSheetFragment under. */
typealias TicketDialog = app.dialog.ActionSheetFragment

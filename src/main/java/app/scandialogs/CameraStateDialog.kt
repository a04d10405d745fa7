package app.scandialogs

/** The ticket scanner's "ticket has been paid" sheet. */
typealias CameraStateDialog = app.dialog.SheetFragment

package app.scandialogs

/** The name the app's code imports SheetFragment under. */
typealias CameraStateDialog = app.dialog.SheetFragment

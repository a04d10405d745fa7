package app.scandialogs

/** The ticket scanner's full-screen "processing payment" dialog. */
typealias PermissionDialog = app.dialog.FullScreenDialogFragment

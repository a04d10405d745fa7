package app.scandialogs

/** The name the app's code imports FullScreenDialogFragment under. */
typealias PermissionDialog = app.dialog.FullScreenDialogFragment

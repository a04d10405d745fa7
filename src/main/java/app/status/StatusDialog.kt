package app.status

/** The ticket scanner's progress dialog, shown while a checkout runs. */
typealias StatusDialog = app.dialog2.SimpleDialogFragment

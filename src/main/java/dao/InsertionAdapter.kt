package dao

/** The name the app's code imports MultiEntityInsertAdapter under. */
typealias InsertionAdapter = app.data.local.MultiEntityInsertAdapter

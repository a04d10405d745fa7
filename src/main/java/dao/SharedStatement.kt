package dao

/** The name the app's code imports MultiEntityDeleteUpdateAdapter under. */
typealias SharedStatement = app.data.local.MultiEntityDeleteUpdateAdapter

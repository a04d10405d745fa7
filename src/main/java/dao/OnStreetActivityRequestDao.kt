package dao

/** The name the app's code imports Consumer under. */
typealias OnStreetActivityRequestDao = app.data.local.Consumer

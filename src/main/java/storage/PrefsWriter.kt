package storage

/** The name the app's code imports PrefsWriter under. */
typealias PrefsWriter = app.prefs.PrefsWriter

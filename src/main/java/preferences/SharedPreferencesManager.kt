package preferences

/** The name the app's code imports SessionPrefs under. */
typealias SharedPreferencesManager = app.session2.SessionPrefs

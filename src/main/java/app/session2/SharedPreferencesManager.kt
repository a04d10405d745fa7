package app.session2

/**
 * The session preferences under the name the settings screen holds them by.
 */
typealias SharedPreferencesManager = SessionPrefs

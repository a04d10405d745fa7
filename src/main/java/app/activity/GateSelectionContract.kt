package app.activity

import app.session2.SessionPrefs

/**
 * The location-selection screen as its presenter and response handlers see it: they read and write the
 * session through it.
 */
interface GateSelectionContract {
    fun sessionPrefs(): SessionPrefs

    fun getPrefsManager(): SessionPrefs = sessionPrefs()
}

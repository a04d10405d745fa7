package app.teltato

import app.session2.SessionPrefs

/** The location name shown on the app-payment summary. */
fun SessionPrefs.displayName(): String? = getLocationName()

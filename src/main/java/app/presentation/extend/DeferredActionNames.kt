package app.presentation.extend

import app.session2.SessionPrefs

/** The location id stored at sign-in, which the quick-book list is fetched for. */
internal fun SessionPrefs.getStoredValue(): Int = getLocationId()

package app.refresh

import android.content.SharedPreferences
import app.session2.SessionPrefs

/**
 * The session's preferences under the name the re-authentication reads them by.
 */
val SessionPrefs.sharedPreferences: SharedPreferences get() = prefs

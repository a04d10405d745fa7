package app.prefs

import android.content.SharedPreferences

/**
 * Writes one session value into the app's shared preferences (applied asynchronously).
 */
object PrefsWriter {
    @JvmStatic
    fun putString(prefs: SharedPreferences, key: String, value: String?) {
        prefs.edit().putString(key, value).apply()
    }
}

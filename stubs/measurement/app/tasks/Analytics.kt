// Stand-ins for play-services-measurement / firebase-analytics internals (not served here): the
// analytics service with its logger, and the preferences it persists to. They keep what they are
// given; only the members the app's ComponentHolder (kind 9, default event parameters) calls.
package app.tasks

import android.content.SharedPreferences
import android.util.Log

/** The analytics service: its logger, usable once the service has one. */
class AnalyticsService(val logger: AnalyticsLogger) {
    companion object {
        /** The service's parts are used only once they exist. */
        @JvmStatic
        fun ensureInitialized(logger: AnalyticsLogger?) {
            checkNotNull(logger) { "Component not created" }
        }
    }
}

/** The analytics log, by level (only warnings are written here). */
class AnalyticsLogger(tag: String) {
    val warn = Channel(tag, Log.WARN)

    class Channel(private val tag: String, private val priority: Int) {
        fun log(message: String) {
            Log.println(priority, tag, message)
        }

        fun logValue(value: Any?, message: String) {
            Log.println(priority, tag, "$message: $value")
        }
    }
}

/** The preferences of the analytics service. */
class AnalyticsPreferences(val service: Any?, private val preferences: SharedPreferences) {
    fun getPreferences(): SharedPreferences = preferences
}

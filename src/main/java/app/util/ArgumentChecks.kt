package app.util

/** Required arguments: a null one fails with the given message (io.sentry.util.Objects). */
object ArgumentChecks {
    @JvmStatic
    fun <T> checkNotNull(value: T?, message: String): T = io.sentry.util.Objects.requireNonNull(value, message)

    @JvmStatic
    fun <T> requireNonNull(value: T?, message: String): T = io.sentry.util.Objects.requireNonNull(value, message)
}

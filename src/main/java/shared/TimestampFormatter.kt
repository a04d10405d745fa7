package shared

import java.util.Date

/** ISO 8601 timestamps as Sentry writes them. */
object TimestampFormatter {
    fun format(date: Date): String = io.sentry.DateUtils.getTimestamp(date)
}

package dates

import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.temporal.ChronoUnit
import java.util.Date

/**
 * Date steps of the fee walk: whole hours forward, and back to local midnight, in the device's
 * time zone.
 */
object DateUtils {

    /** Local midnight (00:00:00.000) of the day that holds [date]. */
    @JvmStatic
    fun startOfDay(date: Date): Date {
        val zone = ZoneId.systemDefault()
        val midnight = Instant.ofEpochMilli(date.time).atZone(zone).toLocalDate().atStartOfDay(zone)
        return Date(midnight.toInstant().toEpochMilli())
    }

    /** [date] moved by [hours] hours of elapsed time (negative moves back). */
    @JvmStatic
    fun addHours(date: Date, hours: Int): Date {
        return Date(Instant.ofEpochMilli(date.time).plus(hours.toLong(), ChronoUnit.HOURS).toEpochMilli())
    }
}

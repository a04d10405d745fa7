package shared

import com.selvinor.enforcer.data.model.PriceSchemeAgent
import org.threeten.bp.Instant
import org.threeten.bp.LocalTime
import org.threeten.bp.ZoneId
import java.util.Date

/**
 * The price rules of a location price. A scheme covers days of the week (1 = Monday ... 7 =
 * Sunday) and a time of day from startTime to endTime ("HH:mm" or "HH:mm:ss", the end inclusive; a window whose end is
 * before its start runs over midnight, equal ends cover the whole day). Its priceRule is "N" (a flat
 * N for the stretch charged) or "F+N" (F for the first started hour and N for each further started
 * hour), the form the back-end hands out.
 */
object PriceRuleCalculator {

    /** The scheme in force at [date], in the device's time zone; the first scheme when none covers it. */
    @JvmStatic
    fun findScheme(date: Date, schemes: List<PriceSchemeAgent>): PriceSchemeAgent {
        val at = Instant.ofEpochMilli(date.time).atZone(ZoneId.systemDefault())
        val day = at.dayOfWeek.value
        val time = at.toLocalTime()
        for (scheme in schemes) {
            val from = scheme.startDayOfWeek ?: 1
            val to = scheme.endDayOfWeek ?: 7
            val dayCovered = if (from <= to) day in from..to else day >= from || day <= to
            if (!dayCovered) {
                continue
            }
            val start = LocalTime.parse(scheme.startTime)
            // An "HH:mm" end covers its whole minute, as the fee walk pads it to "HH:mm:59".
            val end = if (scheme.endTime.length <= 5) LocalTime.parse(scheme.endTime).plusSeconds(59) else LocalTime.parse(scheme.endTime)
            val timeCovered = when {
                start == LocalTime.parse(scheme.endTime) -> true
                start.isBefore(end) -> !time.isBefore(start) && !time.isAfter(end)
                else -> !time.isBefore(start) || !time.isAfter(end)
            }
            if (timeCovered) {
                return scheme
            }
        }
        return schemes.first()
    }

    /** The fee of [minutes] minutes under [priceRule]; no minutes, or no rule, cost nothing. */
    @JvmStatic
    fun calculateFee(priceRule: String?, minutes: Long): Long {
        if (minutes <= 0L || priceRule.isNullOrBlank()) {
            return 0L
        }
        val plus = priceRule.indexOf('+')
        if (plus < 0) {
            return priceRule.trim().toLong()
        }
        // Started hours: 61 minutes are two hours.
        val hours = (minutes + 59L) / 60L
        val first = priceRule.substring(0, plus).trim().toLong()
        val next = priceRule.substring(plus + 1).trim().toLong()
        return first + (hours - 1L) * next
    }
}

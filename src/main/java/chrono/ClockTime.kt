package chrono

import org.threeten.bp.LocalTime

/** Times of day (threetenbp LocalTime). */
object ClockTime {
    fun create(hour: Int, minute: Int, second: Int, nano: Int): LocalTime = LocalTime.of(hour, minute, second, nano)
}

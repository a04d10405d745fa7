/*
 * Lets code use threetenbp ZonedDateTime, a date-time with zone, as DateTimeConverter.
 */
package chrono

typealias DateTimeConverter = org.threeten.bp.ZonedDateTime

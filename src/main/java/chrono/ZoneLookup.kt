/*
 * Lets code use threetenbp ZoneId, a time-zone or offset identifier, as ZoneLookup.
 */
package chrono

typealias ZoneLookup = org.threeten.bp.ZoneId

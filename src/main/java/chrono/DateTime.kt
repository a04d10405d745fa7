/*
 * Gives the threetenbp Instant, a point on the UTC timeline, the name DateTime.
 */
package chrono

typealias DateTime = org.threeten.bp.Instant

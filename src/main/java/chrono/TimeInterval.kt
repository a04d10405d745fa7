/*
 * Gives threetenbp Duration, an amount of time in seconds and nanoseconds, the name TimeInterval.
 */
package chrono

typealias TimeInterval = org.threeten.bp.Duration

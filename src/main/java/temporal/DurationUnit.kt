/*
 * Gives ThreeTenBP's ChronoUnit enum the local name DurationUnit in package temporal.
 */
package temporal

typealias DurationUnit = org.threeten.bp.temporal.ChronoUnit

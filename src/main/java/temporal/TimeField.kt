/*
 * Gives ThreeTenBP's ChronoField enum the local name TimeField in package temporal.
 */
package temporal

typealias TimeField = org.threeten.bp.temporal.ChronoField

/*
 * Gives Sentry's SentryDate, its timestamp type, a short name here.
 */
package io.sentry

typealias N0_2 = SentryDate

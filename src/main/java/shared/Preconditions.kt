/*
 * Gives Sentry's io.sentry.util.Objects helper class the local name Preconditions here.
 */
package shared

typealias Preconditions = io.sentry.util.Objects

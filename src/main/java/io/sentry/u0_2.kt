/*
 * Gives Sentry's ObjectWriter, its JSON serialization writer, a short name.
 */
package io.sentry

typealias u0_2 = ObjectWriter

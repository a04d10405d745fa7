/*
 * Gives Sentry's protocol Contexts a short name in this package.
 */
package io.sentry.protocol

typealias c = Contexts

/*
 * Gives Sentry's SentryOptions, the SDK's configuration object, a short name.
 */
package io.sentry

typealias m1_2 = SentryOptions

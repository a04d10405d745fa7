/*
 * Gives Sentry's SpanContext, the identity and state of a span, a short name.
 */
package io.sentry

typealias u1_2 = SpanContext

/*
 * Names Sentry's provider of the cached-envelope fire-and-forget directory path.
 */
package io.sentry.android.core

typealias k = io.sentry.SendCachedEnvelopeFireAndForgetIntegration.SendFireAndForgetDirPath

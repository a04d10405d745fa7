package io.sentry

/** The name the app's code imports ISpan under. */
typealias O_2 = io.sentry.ISpan

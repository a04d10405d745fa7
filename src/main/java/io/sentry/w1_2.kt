package io.sentry

/** The name the app's code imports SentryLevel under. */
typealias w1_2 = io.sentry.SentryLevel

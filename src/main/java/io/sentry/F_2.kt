package io.sentry

/** The name the app's code imports IHub under. */
typealias F_2 = io.sentry.IHub

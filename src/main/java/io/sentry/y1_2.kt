package io.sentry

/** The name the app's code imports SpanStatus under. */
typealias y1_2 = io.sentry.SpanStatus

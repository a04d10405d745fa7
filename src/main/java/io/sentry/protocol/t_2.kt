package io.sentry.protocol

/** The name the app's code imports SentryId under. */
typealias t_2 = io.sentry.protocol.SentryId

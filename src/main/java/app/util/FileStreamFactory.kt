package app.util

/** The name the app's code imports Factory under. */
typealias FileStreamFactory = io.sentry.instrumentation.file.SentryFileOutputStream.Factory

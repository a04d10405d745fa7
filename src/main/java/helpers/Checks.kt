package helpers

/** The name the app's code imports Objects under. */
typealias Checks = io.sentry.util.Objects

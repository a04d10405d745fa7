package app.time

/** The name the app's code imports Instant under. */
typealias TimePoint = org.threeten.bp.Instant

package time

/** The name the app's code imports Instant under. */
typealias DateTime = org.threeten.bp.Instant

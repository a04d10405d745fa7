package app.time

/** The name the app's code imports LocalDateTime under. */
typealias LocalTimestamp = org.threeten.bp.LocalDateTime

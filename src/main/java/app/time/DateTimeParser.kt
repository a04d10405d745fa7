package app.time

/** The name the app's code imports LocalDateTime under. */
typealias DateTimeParser = org.threeten.bp.LocalDateTime

package datetime

/** The name the app's code imports LocalDateTime under. */
typealias LocalDateTime = org.threeten.bp.LocalDateTime

package datetime

/** The name the app's code imports ZonedDateTime under. */
typealias DateTimeConverter = org.threeten.bp.ZonedDateTime

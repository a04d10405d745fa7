package datetime

/** The name the app's code imports ZonedDateTime under. */
typealias ZonedTime = org.threeten.bp.ZonedDateTime

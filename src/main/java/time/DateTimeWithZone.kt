package time

/** The name the app's code imports ZonedDateTime under. */
typealias DateTimeWithZone = org.threeten.bp.ZonedDateTime

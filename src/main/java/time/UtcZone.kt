package time

/** The name the app's code imports ZoneOffset under. */
typealias UtcZone = org.threeten.bp.ZoneOffset

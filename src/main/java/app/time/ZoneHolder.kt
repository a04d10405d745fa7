package app.time

/** The name the app's code imports ZoneId under. */
typealias ZoneHolder = org.threeten.bp.ZoneId

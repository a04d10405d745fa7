package datetime

/** The name the app's code imports ZoneId under. */
typealias ZoneProvider = org.threeten.bp.ZoneId

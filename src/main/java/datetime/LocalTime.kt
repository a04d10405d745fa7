package datetime

/** The name the app's code imports LocalTime under. */
typealias LocalTime = org.threeten.bp.LocalTime

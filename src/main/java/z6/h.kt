package z6

/** The name the app's code imports LocalTime under. */
typealias h = org.threeten.bp.LocalTime

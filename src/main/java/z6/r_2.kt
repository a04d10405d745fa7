package z6

/** The name the app's code imports ZoneOffset under. */
typealias r_2 = org.threeten.bp.ZoneOffset

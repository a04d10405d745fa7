package z6

/** The name the app's code imports ZoneId under. */
typealias q_2 = org.threeten.bp.ZoneId

package z6

/** The name the app's code imports ZonedDateTime under. */
typealias t_2 = org.threeten.bp.ZonedDateTime

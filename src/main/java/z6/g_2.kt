package z6

/** The name the app's code imports LocalDateTime under. */
typealias g_2 = org.threeten.bp.LocalDateTime

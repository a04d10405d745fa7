package z6

/** The name the app's code imports Instant under. */
typealias e_2 = org.threeten.bp.Instant

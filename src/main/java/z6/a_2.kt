package z6

/** The name the app's code imports Clock under. */
typealias a_2 = org.threeten.bp.Clock

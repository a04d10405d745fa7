package z6

/** The name the app's code imports Duration under. */
typealias d_2 = org.threeten.bp.Duration

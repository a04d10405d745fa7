package datetime

/** The name the app's code imports Duration under. */
typealias TimeInterval = org.threeten.bp.Duration

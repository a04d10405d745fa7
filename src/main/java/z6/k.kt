package z6

/** The name the app's code imports OffsetDateTime under. */
typealias k = org.threeten.bp.OffsetDateTime

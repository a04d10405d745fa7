package B6

/** The name the app's code imports DateTimeFormatter under. */
typealias b_2 = org.threeten.bp.format.DateTimeFormatter

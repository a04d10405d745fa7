package dateformat

/** The name the app's code imports DateTimeFormatter under. */
typealias DateFormatFactory = org.threeten.bp.format.DateTimeFormatter

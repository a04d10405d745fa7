package datetime

/** The name the app's code imports Year under. */
typealias YearResolver = org.threeten.bp.Year

package datetime

/** The name the app's code imports LocalDate under. */
typealias LocalDate = org.threeten.bp.LocalDate

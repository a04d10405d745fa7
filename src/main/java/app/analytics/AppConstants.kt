package app.analytics

/** The name the app's code imports AppConstants under. */
typealias AppConstants = app.constants.AppConstants

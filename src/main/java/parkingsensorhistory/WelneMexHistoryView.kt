package parkingsensorhistory

/** The name the app's code imports DetailsView under. */
typealias WelneMexHistoryView = welnemex.details.DetailsView

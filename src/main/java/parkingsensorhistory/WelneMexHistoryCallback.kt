package parkingsensorhistory

/** The name the app's code imports WelneMexDetailsCallback under. */
typealias WelneMexHistoryCallback = welnemex.details.WelneMexDetailsCallback

package welnemex

/** The name the app's code imports HideLoadingAction under. */
typealias WelneMexAction = welnemex.overview.HideLoadingAction

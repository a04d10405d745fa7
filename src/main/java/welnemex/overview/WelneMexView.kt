package welnemex.overview

/** The name the app's code imports SensorListView under. */
typealias WelneMexView = SensorListView

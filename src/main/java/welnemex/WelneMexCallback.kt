package welnemex

/** The name the app's code imports SensorActionHandler under. */
typealias WelneMexCallback = welnemex.overview.SensorActionHandler

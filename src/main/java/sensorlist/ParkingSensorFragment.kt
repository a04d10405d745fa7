package sensorlist

/** The parking sensor's details screen with its history list. */
typealias ParkingSensorFragment = welnemex.details.WelneMexDetailsFragment

package actions

/** The name the app's code imports MappingFunction under. */
typealias NextAction = parking.data.mapping.MappingFunction

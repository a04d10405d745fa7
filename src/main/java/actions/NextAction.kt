package actions

/** The reservation scan stream's per-item step (MappingFunction kind 13 logs each request). */
typealias NextAction = parking.data.mapping.MappingFunction

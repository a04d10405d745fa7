package app.parking

/**
 * Immutable data class, so equality and hashCode cover all three fields.
 */
data class BniInitializationEntity( val id: Int, val marriedCode: String, val createdAt: String)

/*
 * Immutable record holding an id, a marriedCode string and a creation-time string.
 */
package app.parking

data class BniInitializationEntity( @JvmField val id: Int, @JvmField val marriedCode: String, @JvmField val createdAt: String)

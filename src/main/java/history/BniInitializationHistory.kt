/*
 * Pairs a marriedCode with its createdAt time, both kept as strings.
 */
package history

data class BniInitializationHistory(
    val marriedCode: String,
    val createdAt: String
)
